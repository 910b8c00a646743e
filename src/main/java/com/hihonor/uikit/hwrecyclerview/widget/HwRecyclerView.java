package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;

/**
 * RecyclerView that the card adapters, decorations and touch callbacks style as grouped cards.
 */
public class HwRecyclerView extends RecyclerView {
    private int viewBlurGrade = -1;

    public HwRecyclerView(Context context) {
        this(context, null);
    }

    public HwRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * In a grid with more than one column, items side by side cannot form one vertical card, so
     * every item is drawn as a middle piece.
     */
    public boolean shouldForceMiddleCardType() {
        LayoutManager layoutManager = getLayoutManager();
        return layoutManager instanceof GridLayoutManager && ((GridLayoutManager) layoutManager).getSpanCount() > 1;
    }

    /**
     * The drawable resource (an HnCardDrawable) used as each item's card background.
     */
    public int getCardDrawableId() {
        return R.drawable.hwrecyclerview_card_drawable;
    }

    /**
     * Blur grade of the item cards; -1 when the cards are not blurred.
     */
    public int getViewBlurGrade() {
        return viewBlurGrade;
    }

    /**
     * Gives an item's card background a blur switch of the list's grade.
     */
    public void setItemViewBlur(View view) {
        Drawable background = view.getBackground();
        if (viewBlurGrade == -1 || !(background instanceof HnCardDrawable)) {
            return;
        }
        ((HnCardDrawable) background).setBlurSwitch(new HnBlurSwitch(getContext(), view, viewBlurGrade));
    }
}
