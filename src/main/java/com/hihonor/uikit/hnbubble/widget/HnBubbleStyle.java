package com.hihonor.uikit.hnbubble.widget;

import com.hihonor.uikit.hnbubble.R;

/**
 * Bubble constants: shadow tables (offset Y in dp, elevation in dp, colour resource per level) and
 * the arrow directions with their attribute values.
 */
public interface HnBubbleStyle {
    int[][] SHADOW_PARAMS = {
        {0, 0, R.color.hnbubble_shadow_level_0},
        {1, 4, R.color.hnbubble_shadow_level_1},
        {2, 8, R.color.hnbubble_shadow_level_2},
        {4, 16, R.color.hnbubble_shadow_level_3},
        {8, 24, R.color.hnbubble_shadow_level_4}
    };

    int[][] BASE_TYPE_SHADOW_PARAMS = {
        {0, 0, R.color.hnbubble_shadow_level_0},
        {1, 2, R.color.hnbubble_shadow_level_1},
        {1, 4, R.color.hnbubble_shadow_level_2},
        {2, 8, R.color.hnbubble_shadow_level_3},
        {4, 12, R.color.hnbubble_shadow_level_4}
    };

    enum ArrowDirection {
        AUTO(0), TOP(1), BOTTOM(2), LEFT(3), RIGHT(4), START(5), END(6);

        public final int value;

        ArrowDirection(int value) {
            this.value = value;
        }

        /**
         * The direction for an attribute value; unknown values give AUTO.
         */
        public static ArrowDirection getDirection(int value) {
            for (ArrowDirection direction : values()) {
                if (direction.value == value) {
                    return direction;
                }
            }
            return AUTO;
        }
    }
}
