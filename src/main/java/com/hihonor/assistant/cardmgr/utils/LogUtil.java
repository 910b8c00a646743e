/*
 * Wraps android.util.Log behind public per-level switches, which the static initializer turns all
 * on; each log method checks its switch, runs the message through format and writes it under the
 * caller's tag.
 */
package com.hihonor.assistant.cardmgr.utils;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * LogUtil Tools
 */
public class LogUtil {
    private static final String TAG = "LogUtil";
    /**
     * Public and mutable; setting one to false silences that level for all later calls.
     */
    public static boolean verboseEnabled;
    public static boolean wtfEnabled;
    public static boolean infoEnabled;
    public static boolean warnEnabled;
    public static boolean errorEnabled;
    public static boolean debugEnabled;


    static {
        enableAll();
    }

    public static void logError(String tag, String msg) {
        if (errorEnabled) {
            Log.e(tag, format(msg));
        }
    }


    public static String format(String msg, Object... msgArgs) {
        // The log methods pass no arguments, so their messages come back unchanged and a stray %
        // is never parsed.
        if (msgArgs == null || msgArgs.length == 0) {
            return msg;
        }
        try {
            // Locale.ENGLISH keeps digits and separators independent of the device locale.
            return String.format(Locale.ENGLISH, msg, msgArgs);
        } catch (IllegalFormatException e) {
            Log.e(TAG, "Print log format catch IllegalFormatException.");
            return msg;
        }
    }

    public static void logInfo(String tag, String msg) {
        if (infoEnabled) {
            Log.i(tag, format(msg));
        }
    }

    public static void enableAll() {
        verboseEnabled = true;
        debugEnabled = true;
        wtfEnabled = true;
        infoEnabled = true;
        warnEnabled = true;
        errorEnabled = true;
    }


    public static void logWarn(String tag, String msg) {
        if (warnEnabled) {
            Log.w(tag, format(msg));
        }
    }

}
