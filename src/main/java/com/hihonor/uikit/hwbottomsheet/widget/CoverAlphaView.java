package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dimming cover the sheet draws over its main content. It is not a child: the sheet lays it
 * out over its bounds and calls drawCover with the open fraction. With alpha clipping the cover
 * stops at the sheet's top edge.
 */
public class CoverAlphaView extends View {
    private final Paint paint = new Paint();

    private int coverColor = Color.BLACK;

    private boolean coverAlphaClip;

    private HwBottomSheet bottomSheet;

    public CoverAlphaView(Context context) {
        this(context, null);
    }

    public CoverAlphaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCoverColor(int coverColor) {
        this.coverColor = coverColor;
    }

    public void setCoverAlphaClip(boolean coverAlphaClip) {
        this.coverAlphaClip = coverAlphaClip;
    }

    public void setBottomSheet(HwBottomSheet bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    /**
     * Draws the cover colour scaled by fraction (0 nothing, 1 the colour's own alpha) and by this
     * view's alpha.
     */
    public void drawCover(Canvas canvas, float fraction, View sheetView) {
        int alpha = (int) (Color.alpha(coverColor) * Math.max(0f, Math.min(1f, fraction)) * getAlpha());
        if (alpha == 0) {
            return;
        }
        paint.setColor(coverColor);
        paint.setAlpha(alpha);
        int bottom = getHeight();
        if (coverAlphaClip && sheetView != null) {
            bottom = Math.min(bottom, sheetView.getTop());
        }
        canvas.drawRect(getLeft(), getTop(), getRight(), bottom, paint);
    }
}
