/*
 * Card version of SwitchPreference that reports its card type and divider paddings. Construction
 * goes through the four-argument constructor. It builds the base preference on a context wrapped
 * with this class's card theme, then copies hnCardType and both divider paddings from the
 * HwCardPreference styleable into a CardEffectPolicy owned by this instance. The interface getters
 * delegate to that policy.
 */
package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.SwitchPreference;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * PreferenceGroup中使用Switch类型的Preference
 */
public class HnCardSwitchPreference extends SwitchPreference implements HnPreferenceCardCallBack {
    /**
     * Remains null until the last statement of the four-argument constructor creates it.
     */
    public CardEffectPolicy policy;

    public HnCardSwitchPreference(Context context, AttributeSet attrs) {
        // The hnCardSwitchPreferenceStyle theme attribute provides the default style.
        this(context, attrs, R.attr.hnCardSwitchPreferenceStyle);
    }

    public HnCardSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HnCardSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(wrapContext(context, defStyleAttr), attrs, defStyleAttr, defStyleRes);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HwCardPreference,
                defStyleAttr, defStyleRes);
        // Omitting hnCardType yields -1, which defers the position to the parent category at call
        // time. Omitted paddings also become -1.
        int cardType = array.getInt(R.styleable.HwCardPreference_hnCardType, CardEffectPolicy.DEFAULT_CARDTYPE);
        int dividerPaddingStart = array.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingStart,
                CardEffectPolicy.DEFAULT_DIVIDER_PADDING_SIZE);
        int dividerPaddingEnd = array.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingEnd,
                CardEffectPolicy.DEFAULT_DIVIDER_PADDING_SIZE);
        // Recycling before building the policy works because only int copies are passed.
        array.recycle();
        policy = new CardEffectPolicy(this, cardType, dividerPaddingStart, dividerPaddingEnd);
    }

    public static Context wrapContext(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr,
                R.style.Theme_Magic_HnCardSwitchPreference);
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
        // For -1, a switch that is the only visible child of a type-4 category gets 0, and the
        // last of several gets 3.
        return policy.getCardType();
    }
}
