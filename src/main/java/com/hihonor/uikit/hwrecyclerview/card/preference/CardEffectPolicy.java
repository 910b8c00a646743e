/*
 * Decides where a card preference sits inside its card and keeps the divider paddings read from
 * XML. Each card preference owns one instance with itself as owner. getCardType returns the
 * configured type, or for the -1 sentinel asks the parent category and compares the owner with the
 * first and last visible children found by the two scan methods.
 */
package com.hihonor.uikit.hwrecyclerview.card.preference;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

/**
 * 卡片效果策略计算类
 */
final class CardEffectPolicy {
    private static final String TAG = "HnCardEffectPreferencePolicy";

    /**
     * Value read when hnCardType is absent; getCardType then works the type out from the parent
     * category instead of returning a fixed value.
     */
    public static final int DEFAULT_CARDTYPE = -1;

    /**
     * Returned unchanged by the padding getters when the padding attribute is absent.
     */
    public static final int DEFAULT_DIVIDER_PADDING_SIZE = -1;

    public Preference owner;

    public int cardType;

    public int dividerPaddingStart;

    public int dividerPaddingEnd;

    public CardEffectPolicy(Preference prefs, int type, int paddingStart, int paddingEnd) {
        owner = prefs;
        cardType = type;
        dividerPaddingStart = paddingStart;
        dividerPaddingEnd = paddingEnd;
        HnLogger.info(TAG, "card type = " + cardType);
    }

    public final int resolveCardType() {
        PreferenceGroup parent = owner.getParent();
        // An owner whose parent is not a card category, or which does not implement the callback
        // interface, gets type 0.
        if (parent instanceof HnCardPreferenceCategory && owner instanceof HnPreferenceCardCallBack) {
            return computeCardType((HnCardPreferenceCategory) parent);
        } else {
            return 0;
        }
    }

    // 按所在分类的卡片类型与首尾可见项计算: 0 单独一项, 1 首项, 2 中间项, 3 末项
    public final int computeCardType(HnCardPreferenceCategory category) {
        // Both scans run on each call, so the result follows visibility at call time. With no
        // visible child both are null and the owner matches neither.
        Preference firstPreference = findFirstVisible(category);
        Preference lastPreference = findLastVisible(category);
        // Example in a type-4 category with visible A, C, D and hidden B: A gives 1, B gives 2, C
        // gives 2 and D gives 3. In a type-1 category the same children give 2, 2, 2 and 3.
        if (category.getCardType() == 4) {
            if (owner == firstPreference && owner == lastPreference) {
                return 0;
            } else if (owner == firstPreference) {
                return 1;
            } else if (owner == lastPreference) {
                return 3;
            } else {
                return 2;
            }
        } else if (category.getCardType() == 1) {
            if (owner == lastPreference) {
                return 3;
            } else {
                return 2;
            }
        } else {
            // Category types other than 4 and 1 log an error and give 0.
            HnLogger.error(TAG, "HnCardPreferenceCategory card type is wrong.");
            return 0;
        }
    }

    public Preference findFirstVisible(PreferenceGroup grp) {
        int count = grp.getPreferenceCount();
        for (int i = 0; i < count; i++) {
            Preference preference = grp.getPreference(i);
            if (preference.isVisible()) {
                return preference;
            }
        }
        return null;
    }

    public int getCardType() {
        HnLogger.info(TAG, "mCardType = " + cardType);
        // A fixed type from XML wins, and the info log runs on every call.
        if (cardType == DEFAULT_CARDTYPE) {
            return resolveCardType();
        }
        return cardType;
    }

    public Preference findLastVisible(PreferenceGroup grp) {
        int count = grp.getPreferenceCount();
        for (int i = count - 1; i >= 0; i--) {
            Preference preference = grp.getPreference(i);
            if (preference.isVisible()) {
                return preference;
            }
        }
        return null;
    }

    public int getDividerPaddingEnd() {
        return dividerPaddingEnd;
    }

    public int getDividerPaddingStart() {
        return dividerPaddingStart;
    }
}
