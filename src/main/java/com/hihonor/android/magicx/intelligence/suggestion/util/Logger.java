/*
 * Thin wrapper over android.util.Log that sends every message under the one tag SuggestionsKit and
 * puts the caller's tag at the start of the text.
 */
package com.hihonor.android.magicx.intelligence.suggestion.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "SuggestionsKit";

    public static void debug(String tag, String msg) {
        // Example: debug("Net", "ok") logs "Net: ok" at debug level under SuggestionsKit.
        Log.d(TAG, tag + ": " + msg);
    }

    public static void info(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }
}
