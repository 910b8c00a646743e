package com.hihonor.uikit.hwrecyclerview.widget;

import java.util.Comparator;

/**
 * 位置信息比较
 *
 */
class PositionPairComparator implements Comparator<HwPositionPair> {
    /**
     * 按降序比较，null 排在最后
     *
     * @param o1 o1
     * @param o2 o2
     * @return 比较结果
     */
    @Override
    public int compare(HwPositionPair o1, HwPositionPair o2) {
        if (o1 == null && o2 == null) {
            return 0;
        }
        if (o1 == null || o2 == null) {
            return o1 == null ? 1 : -1;
        }
        // Swapping the arguments reverses HwPositionPair's own order.
        return o2.compareTo(o1);
    }
}
