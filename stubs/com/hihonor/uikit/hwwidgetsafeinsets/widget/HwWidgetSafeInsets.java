package com.hihonor.uikit.hwwidgetsafeinsets.widget;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

// Stand-in for the UI kit's cutout/rounded-corner safe insets: keeps a view's own padding and adds
// the window's display-cutout insets on the left and right.
public class HwWidgetSafeInsets {
    private final View view;
    private final Rect originPadding = new Rect();
    private final Rect cutoutInsets = new Rect();

    public HwWidgetSafeInsets(View view) {
        this.view = view;
    }

    public void parseAttributes(Context context, AttributeSet attrs) {
        originPadding.set(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                view.getPaddingBottom());
    }

    public void updateWindowInsets(WindowInsets insets) {
        Insets cutout = insets.getInsets(WindowInsets.Type.displayCutout());
        cutoutInsets.set(cutout.left, cutout.top, cutout.right, cutout.bottom);
    }

    public void updateOriginPadding(int left, int top, int right, int bottom) {
        originPadding.set(left, top, right, bottom);
    }

    public Rect getDisplaySafeInsets(View target) {
        return new Rect(originPadding.left + cutoutInsets.left, originPadding.top,
                originPadding.right + cutoutInsets.right, originPadding.bottom);
    }
}
