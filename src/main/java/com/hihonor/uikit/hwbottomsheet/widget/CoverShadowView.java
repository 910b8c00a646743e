/*
 * Draws a gradient that fades from translucent black at the sheet's top edge to transparent above
 * it. The top comes either from setSheetTop or, failing that, from the sheet view at draw time.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Full-size view between the main content and the sheet that draws a soft shadow band just above
 * the sheet's top edge. In the launcher the band is twice as tall.
 */
public class CoverShadowView extends View {
    private static final int SHADOW_HEIGHT_DP = 12;

    private static final int SHADOW_COLOR = 0x33000000;

    private final Paint paint = new Paint();

    private View sheetView;

    /**
     * -1 means no explicit top has been set, so onDraw falls back to the sheet view's own top.
     */
    private int sheetTop = -1;

    private boolean usedInLauncher;

    public CoverShadowView(Context context) {
        this(context, null);
    }

    public CoverShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsedInLauncher(boolean usedInLauncher) {
        this.usedInLauncher = usedInLauncher;
        invalidate();
    }

    public void setSheetView(View sheetView) {
        this.sheetView = sheetView;
    }

    public void setSheetTop(int sheetTop) {
        // Redraws only when the top really moves.
        if (this.sheetTop != sheetTop) {
            this.sheetTop = sheetTop;
            invalidate();
        }
    }

    public int getShadowHeight() {
        // Example: at density 3.0 the band is 36 px, or 72 px in the launcher.
        return (int) (SHADOW_HEIGHT_DP * getResources().getDisplayMetrics().density * (usedInLauncher ? 2 : 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = sheetTop >= 0 ? sheetTop : (sheetView != null ? sheetView.getTop() : -1);
        // No known top (-1) or a sheet at the very top leaves nothing to draw.
        if (top <= 0) {
            return;
        }
        // Clamped at 0, so a sheet near the top gets a shorter band.
        int bandTop = Math.max(0, top - getShadowHeight());
        paint.setShader(new LinearGradient(0, top, 0, bandTop, SHADOW_COLOR, 0, Shader.TileMode.CLAMP));
        canvas.drawRect(0, bandTop, getWidth(), top, paint);
    }
}
