/*
 * Draws a section title pinned at the top of a linear list. The adapter supplies the titles when
 * it implements HwAlphaSectionIndexer. The title is a TextView that is never added as a child: it
 * is inflated lazily, measured and laid out in onLayout, and drawn by hand in dispatchDraw after
 * the rows. When the next row starts a new section, the title is pushed up by the overlap. A
 * GridLayoutManager or the hide flag turns the feature off, and then layout and drawing fall
 * through to the superclass.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.R;

/**
 * PinnedHeaderRecyclerView
 *
 */
public class PinnedHeaderRecyclerView extends HeaderRecyclerView {
    public TextView pinnedHeaderView;

    public HwAlphaSectionIndexer sectionIndexer;

    public int paddingLeft;

    public int headerWidth;

    public boolean useForBlurPattern = false;

    public boolean isGridLayout;

    public boolean pinnedHeaderHide = false;

    public PinnedHeaderRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PinnedHeaderRecyclerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
    }

    public boolean isGridLayout() {
        return isGridLayout;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // Rows are drawn first so the pinned title paints on top of them.
        super.dispatchDraw(canvas);
        if (isPinnedHeaderHidden()) {
            return;
        }
        if (pinnedHeaderView == null) {
            createHeaderView(getContext());
        }
        if (pinnedHeaderView != null && sectionIndexer != null) {
            LayoutManager manager = getLayoutManager();
            // findFirstVisibleItemPosition is needed. Grid managers are a LinearLayoutManager
            // subclass but were already excluded by the hidden check.
            if (manager == null || !(manager instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            String primaryIndex = sectionIndexer.getAlphaIndexer().getSection(firstPosition);
            pinnedHeaderView.setText(primaryIndex);
            View nextView = layoutManager.findViewByPosition(firstPosition + 1);
            // With a title 60 px high and the next section's first row at top 40, delta is 20 and
            // the title is drawn 20 px higher. Once that row is at 60 or lower, delta is 0.
            if (nextView != null && !TextUtils.equals(primaryIndex,
                    sectionIndexer.getAlphaIndexer().getSection(firstPosition + 1))) {
                int nextTop = nextView.getTop();
                int delta = Math.max(pinnedHeaderView.getHeight() - nextTop, 0);
                canvas.save();
                canvas.translate(0, -delta);
                pinnedHeaderView.draw(canvas);
                canvas.restore();
            } else {
                pinnedHeaderView.draw(canvas);
            }
        }
    }

    /**
     * Returns early if a view exists or the title is hidden, so repeated calls from onLayout,
     * dispatchDraw and setPinnedHeaderHide create at most one view.
     */
    public final void createHeaderView(Context context) {
        if (pinnedHeaderView != null || isPinnedHeaderHidden()) {
            return;
        }
        View headerView = LayoutInflater.from(context).inflate(
                R.layout.hwrecyclerview_alpha_section_header, null, false);
        if (headerView instanceof TextView) {
            pinnedHeaderView = (TextView) headerView;
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelOffset(R.dimen.alpha_header_view_height));
            pinnedHeaderView.setLayoutParams(params);
            pinnedHeaderView.setBackgroundColor(getResources().getColor(R.color.magic_color_bg));
        }
    }

    public boolean isPinnedHeaderHidden() {
        // A grid layout hides the title whatever pinnedHeaderHide says.
        if (isGridLayout()) {
            return true;
        }
        return pinnedHeaderHide;
    }

    public boolean isUseForBlurPattern() {
        return useForBlurPattern;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (isPinnedHeaderHidden()) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        paddingLeft = getPaddingLeft();
        // The title gets the list width minus horizontal padding: 1080 - 48 - 48 = 984. It is
        // still laid out at x 0.
        headerWidth = r - l - paddingLeft - getPaddingRight();
        if (pinnedHeaderView == null) {
            createHeaderView(getContext());
        }
        if (pinnedHeaderView != null) {
            int widthSpec = MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY);
            int headerHeight;
            int heightSpec;
            ViewGroup.LayoutParams layoutParams = pinnedHeaderView.getLayoutParams();
            // Without a fixed height, the title is measured to its content.
            if (layoutParams == null || layoutParams.height <= 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else {
                if (useForBlurPattern) {
                    // In blur mode the title is made taller by the top padding. It is laid out at
                    // y 0, so it also spans the padded strip.
                    int height = layoutParams.height + getPaddingTop();
                    heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                } else {
                    heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
                }
            }
            pinnedHeaderView.measure(widthSpec, heightSpec);
            headerHeight = pinnedHeaderView.getMeasuredHeight();
            pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof HwAlphaSectionIndexer) {
            // A non-indexer adapter clears the indexer, and dispatchDraw then draws no title.
            sectionIndexer = (HwAlphaSectionIndexer) adapter;
        } else {
            sectionIndexer = null;
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        // The flag is refreshed on every manager change, so switching back to a linear manager
        // brings the title back unless pinnedHeaderHide is set.
        if (layout instanceof GridLayoutManager) {
            isGridLayout = true;
        } else {
            isGridLayout = false;
        }
    }

    public void setPinnedHeaderHide(boolean hide) {
        this.pinnedHeaderHide = hide;
        if (hide) {
            // Dropping the view means showing it again inflates a new one. That view is measured
            // only on the next onLayout.
            this.pinnedHeaderView = null;
        } else {
            createHeaderView(getContext());
        }
    }

    public void setUseForBlurPattern(boolean useForBlurPattern) {
        this.useForBlurPattern = useForBlurPattern;
    }
}
