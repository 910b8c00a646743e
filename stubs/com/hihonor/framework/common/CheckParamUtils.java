package com.hihonor.framework.common;

/* Stand-in for the vendor framework-common utility library (not in the tree): called members only. */
public final class CheckParamUtils {
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
