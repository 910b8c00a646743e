package com.hihonor.uikit.hwrecyclerview.widget;

/**
 * A pair of adapter positions (e.g. the start and end of a range), ordered by first then second.
 */
public class HwPositionPair implements Comparable<HwPositionPair> {
    public final int first;

    public final int second;

    public HwPositionPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int compareTo(HwPositionPair other) {
        if (first != other.first) {
            return Integer.compare(first, other.first);
        }
        return Integer.compare(second, other.second);
    }
}
