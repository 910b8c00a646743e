/*
 * Card version of ListPreference that reports its card type and divider paddings. Its constructors
 * end in the four-argument one, which builds the base preference on a context wrapped with this
 * class's card theme. It then copies hnCardType and both divider paddings from the
 * HwCardPreference styleable into a CardEffectPolicy owned by this instance. All three callback
 * getters delegate to that policy.
 */
package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

/**
 * PreferenceGroup中使用List类型的Preference
 */
public class HnCardListPreference extends ListPreference implements HnPreferenceCardCallBack {
    /**
     * Created with this preference as owner at the close of the four-argument constructor.
     */
    public CardEffectPolicy policy;

    public HnCardListPreference(Context context, AttributeSet attrs) {
        // The hnCardListPreferenceStyle theme attribute is used as the default style.
        this(context, attrs, R.attr.hnCardListPreferenceStyle);
    }

    public HnCardListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HnCardListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(wrapContext(context, defStyleAttr), attrs, defStyleAttr, defStyleRes);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HwCardPreference,
                defStyleAttr, defStyleRes);
        // Without the attribute the type is -1, and the card position is derived later from the
        // parent category. Missing paddings also read as -1.
        int cardType = array.getInt(R.styleable.HwCardPreference_hnCardType, CardEffectPolicy.DEFAULT_CARDTYPE);
        int dividerPaddingStart = array.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingStart,
                CardEffectPolicy.DEFAULT_DIVIDER_PADDING_SIZE);
        int dividerPaddingEnd = array.getDimensionPixelSize(R.styleable.HwCardPreference_hnDividerPaddingEnd,
                CardEffectPolicy.DEFAULT_DIVIDER_PADDING_SIZE);
        // Recycled right after reading, since the policy holds only the copied ints.
        array.recycle();
        policy = new CardEffectPolicy(this, cardType, dividerPaddingStart, dividerPaddingEnd);
    }

    public static Context wrapContext(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr,
                R.style.Theme_Magic_HnCardListPreference);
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
        // Returns the XML type if one was set, otherwise a position recomputed from the parent
        // category on each call.
        return policy.getCardType();
    }
}
