package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container the sheet wraps its drag view in. The drag view goes underneath (index 0, with top
 * padding left for the indicator) and the optional indicator lies over its top edge.
 */
public class DragOuterLayoutView extends FrameLayout {
    public DragOuterLayoutView(Context context) {
        this(context, null);
    }

    public DragOuterLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
