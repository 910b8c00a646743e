/*
 * Card version of CheckBoxPreference that reports its card type and divider paddings. The two
 * shorter constructors chain into the four-argument one. It builds the base preference on a
 * context wrapped by HwWidgetCompat with this class's card theme, reads hnCardType and both
 * divider paddings from the HwCardPreference styleable, and stores them in a CardEffectPolicy
 * owned by this instance. The three interface getters delegate to that policy.
 */
package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.CheckBoxPreference;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * PreferenceGroup中使用CheckBox类型的Preference
 */
public class HnCardCheckBoxPreference extends CheckBoxPreference implements HnPreferenceCardCallBack {
    /**
     * Assigned as the last step of the four-argument constructor, so it is null until construction
     * completes.
     */
    public CardEffectPolicy policy;

    public HnCardCheckBoxPreference(Context context, AttributeSet attrs) {
        // Uses the hnCardCheckBoxPreferenceStyle theme attribute as the default style when a
        // layout inflates this class.
        this(context, attrs, R.attr.hnCardCheckBoxPreferenceStyle);
    }

    public HnCardCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HnCardCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(wrapContext(context, defStyleAttr), attrs, defStyleAttr, defStyleRes);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HwCardPreference,
                defStyleAttr, defStyleRes);
        // A missing hnCardType gives -1, so the position is later computed from the parent
        // category. Missing paddings also become -1.
        int cardType = array.getInt(R.styleable.HwCardPreference_hnCardType, CardEffectPolicy.DEFAULT_CARDTYPE);
        int dividerPaddingStart = array.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingStart,
                CardEffectPolicy.DEFAULT_DIVIDER_PADDING_SIZE);
        int dividerPaddingEnd = array.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingEnd,
                CardEffectPolicy.DEFAULT_DIVIDER_PADDING_SIZE);
        // The TypedArray is recycled once all three values have been copied out as plain ints.
        array.recycle();
        policy = new CardEffectPolicy(this, cardType, dividerPaddingStart, dividerPaddingEnd);
    }

    public static Context wrapContext(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr,
                R.style.Theme_Magic_HnCardCheckBoxPreference);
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
        // Either the fixed XML type, or for -1 a position recomputed on each call from the parent
        // category's visible children.
        return policy.getCardType();
    }
}
