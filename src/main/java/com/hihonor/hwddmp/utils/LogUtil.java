package com.hihonor.hwddmp.utils;

import android.app.Application;
import android.util.Log;

/**
 * Log helper of the hwddmp SDK. Debug lines are written only after setIsDebug(true).
 */
public final class LogUtil {
    private static final String PREFIX = "HwDdmp_";

    private static volatile boolean isDebug;

    private LogUtil() {
    }

    public static void setApplication(Application app) {
        // The log lines here need nothing of the application.
    }

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(PREFIX + tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
