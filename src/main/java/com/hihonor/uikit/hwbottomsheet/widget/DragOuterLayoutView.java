package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical container the sheet wraps its drag view in, below the optional indicator.
 */
public class DragOuterLayoutView extends LinearLayout {
    public DragOuterLayoutView(Context context) {
        this(context, null);
    }

    public DragOuterLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
