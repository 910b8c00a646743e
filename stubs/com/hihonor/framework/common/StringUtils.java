package com.hihonor.framework.common;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/* Stand-in for the vendor framework-common utility library (not in the tree): called members only. */
public final class StringUtils {
    public static byte[] str2Byte(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] getBytes(String text) {
        return str2Byte(text);
    }

    public static String byte2Str(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static String toLowerCase(String text) {
        return text == null ? null : text.toLowerCase(Locale.ROOT);
    }

    /** Keeps the shape of a message but masks its letters and digits past the first two of each word. */
    public static String anonymizeMessage(String message) {
        if (message == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(message.length());
        int run = 0;
        for (char c : message.toCharArray()) {
            if (Character.isLetterOrDigit(c)) {
                builder.append(run++ < 2 ? c : '*');
            } else {
                run = 0;
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public static long stringToLong(String text, long defValue) {
        if (text == null) {
            return defValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
