package com.hihonor.uikit.hnlogger.widget;

import android.util.Log;

// Stand-in for the UI kit's logging helper: hands the lines on to android.util.Log.
public class HnLogger {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warning(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
