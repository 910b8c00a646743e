package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The sheet's drag indicator. It is tinted with the indicator colour unless the app supplied its
 * own indicator drawables, and its drawable level follows the slide offset (0 at the collapsed
 * position, 10000 expanded), so a level-list can show the sheet's position.
 */
public class IndicateView extends ImageView {
    private static final int MAX_LEVEL = 10000;

    private HwBottomSheet bottomSheet;

    private boolean userIndicator;

    private float anchor;

    private float offset;

    public IndicateView(Context context) {
        this(context, null);
    }

    public IndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBottomSheet(HwBottomSheet bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    public void setColor(int color) {
        if (!userIndicator) {
            setImageTintList(ColorStateList.valueOf(color));
        }
    }

    public void setUserIndicator(boolean userIndicator) {
        this.userIndicator = userIndicator;
        if (userIndicator) {
            setImageTintList(null);
        }
    }

    public void setAnchor(float anchor) {
        this.anchor = anchor;
    }

    public void setOffset(float offset) {
        this.offset = offset;
        setImageLevel((int) (Math.max(0f, Math.min(1f, offset)) * MAX_LEVEL));
    }
}
