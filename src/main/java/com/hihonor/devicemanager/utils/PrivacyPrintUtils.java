package com.hihonor.devicemanager.utils;

/**
 * Shortens ids and names for logs so that they cannot be read back.
 */
public final class PrivacyPrintUtils {
    private static final int KEEP = 4;

    private PrivacyPrintUtils() {
    }

    /**
     * Keeps the last four characters of an id: "ABCDEFGH" gives "****EFGH"; short ids give "****".
     */
    public static String getPriPrintId(String id) {
        if (id == null) {
            return "null";
        }
        return id.length() <= KEEP ? "****" : "****" + id.substring(id.length() - KEEP);
    }

    /**
     * Keeps the first character of a text: "Living room" gives "L***".
     */
    public static String getPriPrintStr(String str) {
        if (str == null || str.isEmpty()) {
            return String.valueOf(str);
        }
        return str.charAt(0) + "***";
    }
}
