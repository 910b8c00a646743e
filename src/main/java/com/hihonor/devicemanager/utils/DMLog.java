/*
 * Forwards to android.util.Log at debug, info, warning and error level, and puts DevMgr_ in front
 * of every tag so the SDK's lines can be filtered together.
 */
package com.hihonor.devicemanager.utils;

import android.util.Log;

/**
 * Log helper of the device manager SDK.
 */
public final class DMLog {
    private static final String PREFIX = "DevMgr_";

    private DMLog() {
    }

    public static void d(String tag, String msg) {
        // Example: tag "Client" is logged as "DevMgr_Client".
        Log.d(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
