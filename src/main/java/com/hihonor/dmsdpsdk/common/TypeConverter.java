/*
 * Translates raw integer type codes through two fixed lookup tables that are filled once at class
 * load. convertEventType maps device types and falls back to 206 for unknown ones, while
 * convertServiceType maps single service bits to Capability constants and returns null for unknown
 * ones.
 */
package com.hihonor.dmsdpsdk.common;

import java.util.HashMap;
import java.util.Map;

public class TypeConverter {
    /**
     * Most keys map to themselves. Only -5→111, 223→207, -1→206 and -2→206 change the value.
     */
    private static final Map<Integer, Integer> DEVICE_TYPE_CONVERT_MAP = new HashMap<Integer, Integer>() {
        {
            put(101, 101);
            put(102, 102);
            put(103, 103);
            put(107, 107);
            put(108, 108);
            put(110, 110);
            put(201, 201);
            put(202, 202);
            put(203, 203);
            put(204, 204);
            put(205, 205);
            put(206, 206);
            put(209, 209);
            put(210, 210);
            put(211, 211);
            put(212, 212);
            put(213, 213);
            put(214, 214);
            put(215, 215);
            put(-5, 111);
            put(223, 207);
            put(390, 390);
            put(391, 391);
            put(392, 392);
            put(393, 393);
            put(-1, 206);
            put(394, 394);
            put(-2, 206);
            put(130, 130);
            put(131, 131);
            put(132, 132);
            put(230, 230);
            put(231, 231);
            put(232, 232);
        }
    };

    private static final Map<Integer, Capability> SERVICE_TYPE_CONVERT_MAP = new HashMap<Integer, Capability>() {
        {
            put(1, Capability.CAMERA);
            put(2, Capability.MIC);
            put(4, Capability.SPEAKER);
            put(8, Capability.DISPLAY);
            put(4096, Capability.VIBRATE);
            put(2048, Capability.SENSOR);
            put(8192, Capability.NOTIFICATION);
            put(1024, Capability.VIRTUALMODEM);
        }
    };

    public static int convertEventType(int type) {
        // The containsKey check comes before get, so no null is unboxed. For example, 223 returns
        // 207 and 999 returns 206.
        if (DEVICE_TYPE_CONVERT_MAP.containsKey(type)) {
            return DEVICE_TYPE_CONVERT_MAP.get(type);
        }
        // Unmapped types fall back to 206.
        return 206;
    }

    public static Capability convertServiceType(int type) {
        // Keys are single powers of two and the lookup is exact, so a combined value such as 3
        // returns null.
        if (SERVICE_TYPE_CONVERT_MAP.containsKey(type)) {
            return SERVICE_TYPE_CONVERT_MAP.get(type);
        }
        return null;
    }
}
