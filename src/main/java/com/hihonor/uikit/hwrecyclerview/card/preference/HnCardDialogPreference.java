/*
 * Card version of DialogPreference that reports its card type and divider paddings. Every
 * constructor reaches the four-argument one, which builds the base preference on a context wrapped
 * with this class's card theme. It then reads hnCardType and both divider paddings from the
 * HwCardPreference styleable and gives them to a CardEffectPolicy owned by this instance. The
 * interface getters simply forward to that policy.
 */
package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * PreferenceGroup中使用Dialog类型的Preference
 */
public class HnCardDialogPreference extends DialogPreference implements HnPreferenceCardCallBack {
    /**
     * Null until the end of the four-argument constructor, where it is created with this
     * preference as owner.
     */
    public CardEffectPolicy policy;

    public HnCardDialogPreference(Context context, AttributeSet attrs) {
        // The hnCardDialogPreferenceStyle theme attribute supplies the default style for XML
        // inflation.
        this(context, attrs, R.attr.hnCardDialogPreferenceStyle);
    }

    public HnCardDialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HnCardDialogPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(wrapContext(context, defStyleAttr), attrs, defStyleAttr, defStyleRes);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HwCardPreference,
                defStyleAttr, defStyleRes);
        // The -1 default for hnCardType makes getCardType compute the position at call time.
        // Absent paddings likewise fall back to -1.
        int cardType = array.getInt(R.styleable.HwCardPreference_hnCardType, CardEffectPolicy.DEFAULT_CARDTYPE);
        int dividerPaddingStart = array.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingStart,
                CardEffectPolicy.DEFAULT_DIVIDER_PADDING_SIZE);
        int dividerPaddingEnd = array.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingEnd,
                CardEffectPolicy.DEFAULT_DIVIDER_PADDING_SIZE);
        // Recycling is safe here because the policy receives copied ints, not the array.
        array.recycle();
        policy = new CardEffectPolicy(this, cardType, dividerPaddingStart, dividerPaddingEnd);
    }

    public static Context wrapContext(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr,
                R.style.Theme_Magic_HnCardDialogPreference);
    }

    /**
     * 获取分隔线开始边界距离
     *
     * @return 分隔线开始边界距离
     */
    @Override
    public final int getDividerPaddingStart() {
        return policy.getDividerPaddingStart();
    }

    /**
     * 获取分隔线结束边界距离
     *
     * @return 分隔线结束边界距离
     */
    @Override
    public final int getDividerPaddingEnd() {
        return policy.getDividerPaddingEnd();
    }

    /**
     * 获取当前Item归属的卡片的卡片类型
     *
     * @return 卡片类型
     */
    @Override
    public final int getCardType() {
        // A non-negative XML type is returned as stored. -1 is resolved against the parent
        // category on each call.
        return policy.getCardType();
    }
}
