package com.hihonor.hianalytics;

import android.util.Log;

/* Stand-in for a class of the vendor HiAnalytics SDK (not in the tree): small working version. */
public final class HiLog {
    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, String.format(java.util.Locale.ROOT, format, args));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
