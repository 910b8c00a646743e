package com.hihonor.secure.android.common.util;

/**
 * Stand-in for the vendor secure-SDK SafeString: String helpers that do not throw.
 */
public final class SafeString {

    /** substring(begin) that answers "" instead of throwing on a bad index or null. */
    public static String substring(String text, int begin) {
        if (text == null || begin < 0 || begin > text.length()) {
            return "";
        }
        return text.substring(begin);
    }
}
