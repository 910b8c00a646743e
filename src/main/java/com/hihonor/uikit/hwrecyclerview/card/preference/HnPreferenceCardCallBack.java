package com.hihonor.uikit.hwrecyclerview.card.preference;

/**
 * Preferences的接口，实现此接口的对象，可以在HnCardPreferenceCategory中获取
 * 卡片类型以及padding信息。
 */
public interface HnPreferenceCardCallBack {
    /**
     * 返回开始的边界距离
     *
     * @return 开始的边界距离
     */
    int getDividerPaddingStart();

    /**
     * 返回结束的边界距离
     *
     * @return 结束的边界距离
     */
    int getDividerPaddingEnd();

    /**
     * 当前卡片类型，卡片类型见 CardEffectPolicy
     *
     * @return 卡片类型
     */
    int getCardType();
}
