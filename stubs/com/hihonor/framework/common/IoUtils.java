package com.hihonor.framework.common;

import java.io.Closeable;
import java.io.IOException;

/* Stand-in for the vendor framework-common utility library (not in the tree): called members only. */
public final class IoUtils {
    public static void closeSecure(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.w("IoUtils", "close failed");
            }
        }
    }
}
