/*
 * Null-tolerant text checks and a test for 2xx HTTP status codes.
 */
package com.hihonor.cloudservice.framework.network.download.internal.utils;

/**
 * Text checks of the download engine.
 */
public final class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Same as isEmpty.
     */
    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    /**
     * "  " counts as blank but not as empty.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** 2xx. */
    public static boolean isSuccessCode(int code) {
        return code >= 200 && code < 300;
    }
}
