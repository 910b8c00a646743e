package com.hihonor.framework.common;

import java.util.Collection;

/* Stand-in for the vendor framework-common utility library (not in the tree): called members only. */
public final class ContainerUtils {
    /** The items joined with "&amp;", the separator the readers split on. */
    public static String toString(Collection<?> items) {
        StringBuilder builder = new StringBuilder();
        for (Object item : items) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(item);
        }
        return builder.toString();
    }
}
