/*
 * Card version of MultiSelectListPreference that reports its card type and divider paddings. The
 * one- and two-style constructors chain into the four-argument one. It builds the base preference
 * on a context wrapped with this class's card theme, reads hnCardType and the start and end
 * divider paddings from the HwCardPreference styleable, and stores them in a CardEffectPolicy
 * owned by this instance. The interface getters forward to that policy without further logic.
 */
package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.MultiSelectListPreference;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * 用于支持多选场景的Preference，以列表的形式显示可用选项，
 * 该preference相关属性见，
 * {@link com.hihonor.uikit.hwrecyclerview.R.styleable#HwCardPreference Magic风格资源属性}.
 */
public class HnCardMultiSelectListPreference extends MultiSelectListPreference implements HnPreferenceCardCallBack {
    /**
     * Set last in the four-argument constructor, so any use before construction finishes sees
     * null.
     */
    public CardEffectPolicy policy;

    public HnCardMultiSelectListPreference(Context context, AttributeSet attrs) {
        // Inflation from XML takes its default style from the hnCardMultiSelectListPreferenceStyle
        // theme attribute.
        this(context, attrs, R.attr.hnCardMultiSelectListPreferenceStyle);
    }

    public HnCardMultiSelectListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HnCardMultiSelectListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(wrapContext(context, defStyleAttr), attrs, defStyleAttr, defStyleRes);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HwCardPreference,
                defStyleAttr, defStyleRes);

        // -1 for the type means getCardType computes the position among the parent category's
        // visible children. -1 for a padding is returned as is.
        int cardType = array.getInt(R.styleable.HwCardPreference_hnCardType, CardEffectPolicy.DEFAULT_CARDTYPE);
        int dividerPaddingStart = array.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingStart,
                CardEffectPolicy.DEFAULT_DIVIDER_PADDING_SIZE);
        int dividerPaddingEnd = array.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingEnd,
                CardEffectPolicy.DEFAULT_DIVIDER_PADDING_SIZE);
        // Safe to recycle here because only primitive copies are handed on.
        array.recycle();
        policy = new CardEffectPolicy(this, cardType, dividerPaddingStart, dividerPaddingEnd);
    }

    public static Context wrapContext(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr,
                R.style.Theme_Magic_HnCardMultiSelectListPreference);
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
        // A configured type is returned directly. For -1 the parent category is consulted and its
        // children scanned on every call.
        return policy.getCardType();
    }
}
