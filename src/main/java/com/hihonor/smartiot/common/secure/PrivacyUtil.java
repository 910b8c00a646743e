/*
 * Hides the middle of a string for logging, keeping a short head and a longer tail; null or empty
 * input gives "".
 */
package com.hihonor.smartiot.common.secure;

import android.text.TextUtils;

/**
 * PrivacyUtil
 */
public class PrivacyUtil {
    /**
     * maskString 限制输出日志的敏感字符串信息
     */
    public static String maskString(String sensitiveString) {
        if (TextUtils.isEmpty(sensitiveString)) {
            return "";
        }
        int length = sensitiveString.length();
        int halfLength = length / 2;
        // begin is about a quarter of the length, and the span replaced is the ceiling of half.
        // For "abcdefghij": half 5, begin 2, end 7, so "cdefg" becomes "****" and the result is
        // "ab****hij". The stars are one fewer than the characters they replace.
        int begin = (length - (length - halfLength)) / 2;
        int end = begin + (length - halfLength);
        StringBuilder maskedString = new StringBuilder(sensitiveString);
        StringBuilder replacement = new StringBuilder();
        for (int i = 0; i < end - begin - 1; ++i) {
            replacement.append("*");
        }
        maskedString.replace(begin, end, replacement.toString());
        return maskedString.toString();
    }

}
