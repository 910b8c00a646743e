/*
 * Card version of EditTextPreference that reports its card type and divider paddings. Construction
 * funnels into the four-argument constructor. It creates the base preference on a context wrapped
 * with this class's card theme, then pulls hnCardType and the two divider paddings from the
 * HwCardPreference styleable into a CardEffectPolicy owned by this instance. getCardType and the
 * padding getters only forward to that policy.
 */
package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * PreferenceGroup中使用EditText类型的Preference
 */
public class HnCardEditTextPreference extends EditTextPreference implements HnPreferenceCardCallBack {
    /**
     * Filled in last by the four-argument constructor; before that it is null.
     */
    public CardEffectPolicy policy;

    public HnCardEditTextPreference(Context context, AttributeSet attrs) {
        // Default style comes from the hnCardEditTextPreferenceStyle theme attribute.
        this(context, attrs, R.attr.hnCardEditTextPreferenceStyle);
    }

    public HnCardEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HnCardEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(wrapContext(context, defStyleAttr), attrs, defStyleAttr, defStyleRes);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HwCardPreference,
                defStyleAttr, defStyleRes);
        // Absent attributes all read as -1: for the type this means compute from the parent
        // category, and for paddings the getters pass -1 through.
        int cardType = array.getInt(R.styleable.HwCardPreference_hnCardType, CardEffectPolicy.DEFAULT_CARDTYPE);
        int dividerPaddingStart = array.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingStart,
                CardEffectPolicy.DEFAULT_DIVIDER_PADDING_SIZE);
        int dividerPaddingEnd = array.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingEnd,
                CardEffectPolicy.DEFAULT_DIVIDER_PADDING_SIZE);
        // The array is recycled before the policy is built, which works because only primitive
        // copies are passed on.
        array.recycle();
        policy = new CardEffectPolicy(this, cardType, dividerPaddingStart, dividerPaddingEnd);
    }

    public static Context wrapContext(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr,
                R.style.Theme_Magic_HnCardEditTextPreference);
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
        // When the stored type is -1, the result depends on which siblings are visible at the
        // moment of the call.
        return policy.getCardType();
    }
}
