package com.hihonor.uikit.hnblurswitch.widget;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

// Stand-in for the vendor background-blur switch. There is no window blur behind a view here, so
// an enabled blur shows its overlay colour as the view's background and disabling restores it.
public class HnBlurSwitch {
    private final View view;
    private final int grade;
    private Drawable savedBackground;
    private boolean blurEnabled;
    private boolean overlayEnabled;
    private int overlayColor;
    private final Rect blurBounds = new Rect();
    private Path blurClipPath;

    public HnBlurSwitch(Context context, View view, int grade) {
        this.view = view;
        this.grade = grade;
    }

    public static boolean isDeviceBlurAbility(Context context) {
        return false;
    }

    public void setColorContrastEnhance(View target, boolean enhance) {
        target.setAlpha(1f);
    }

    public void setBlurShadowEnabled(boolean enable) {
    }

    public void setOverlayEnabled(boolean enable) {
        overlayEnabled = enable;
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
    }

    public void setViewBlurEnable(boolean enable) {
        if (enable == blurEnabled) {
            return;
        }
        blurEnabled = enable;
        if (enable) {
            savedBackground = view.getBackground();
            if (overlayEnabled) {
                view.setBackground(new ColorDrawable(overlayColor));
            }
        } else {
            view.setBackground(savedBackground);
        }
    }

    public void setBlurClipPath(Path path) {
        blurClipPath = path;
    }

    public void setBlurBounds(int left, int top, int right, int bottom) {
        blurBounds.set(left, top, right, bottom);
    }
}
