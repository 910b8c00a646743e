/*
 * Card replacement for a plain Preference that reports its card type and divider paddings. All
 * constructors chain to the four-argument one. It builds the base preference on a context wrapped
 * with this class's card theme, then reads hnCardType and both divider paddings from the
 * HwCardPreference styleable into a CardEffectPolicy owned by this instance. The three getters
 * only forward to that policy.
 */
package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * 在{@link HnCardPreferenceCategory}中代替Preference使用的Preference
 */
public class HnCardPreference extends Preference implements HnPreferenceCardCallBack {
    /**
     * Assigned at the end of the four-argument constructor with this preference as owner.
     */
    public CardEffectPolicy policy;

    public HnCardPreference(Context context, AttributeSet attrs) {
        // Default style comes from the hnCardPreferenceStyle theme attribute.
        this(context, attrs, R.attr.hnCardPreferenceStyle);
    }

    public HnCardPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HnCardPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(wrapContext(context, defStyleAttr), attrs, defStyleAttr, defStyleRes);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HwCardPreference,
                defStyleAttr, defStyleRes);
        // The -1 fallback makes the card position depend on the parent category. Padding fallbacks
        // of -1 are passed through by the getters.
        int cardType = array.getInt(R.styleable.HwCardPreference_hnCardType,
                CardEffectPolicy.DEFAULT_CARDTYPE);
        int dividerPaddingStart = array.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingStart,
                CardEffectPolicy.DEFAULT_DIVIDER_PADDING_SIZE);
        int dividerPaddingEnd = array.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingEnd,
                CardEffectPolicy.DEFAULT_DIVIDER_PADDING_SIZE);
        // The array is released once the three values are copied out.
        array.recycle();
        policy = new CardEffectPolicy(this, cardType, dividerPaddingStart, dividerPaddingEnd);
    }

    public static Context wrapContext(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr,
                R.style.Theme_Magic_HnCardPreference);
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
        // Returns the XML type, or for -1 a position such as 1 for the first visible child of a
        // type-4 category.
        return policy.getCardType();
    }
}
