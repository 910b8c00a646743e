package com.hihonor.uikit.hwcolumnsystem.widget;

import android.content.res.Resources;
import android.graphics.Rect;

// Stand-in for the UI kit's display cutout helper: the safe insets of the screen, from the status
// bar height the system resources declare (no cutout otherwise).
public class HwDisplaySizeUtil {
    public static Rect getDisplaySafeInsets() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return new Rect(0, id == 0 ? 0 : res.getDimensionPixelSize(id), 0, 0);
    }
}
