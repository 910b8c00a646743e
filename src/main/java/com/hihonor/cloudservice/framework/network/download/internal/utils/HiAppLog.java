/*
 * Writes the download engine's logs to Android Log, with a prefix added to each tag. Several
 * methods are aliases: print and info both log at info level, warn is the same as w, and error is
 * the same as e.
 */
package com.hihonor.cloudservice.framework.network.download.internal.utils;

import android.util.Log;

/**
 * The download engine's log.
 */
public final class HiAppLog {
    /**
     * For example, the tag "FileUtil" is logged as "Download_FileUtil".
     */
    private static final String PREFIX = "Download_";

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        Log.w(PREFIX + tag, msg, throwable);
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(PREFIX + tag, msg, throwable);
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(PREFIX + tag, msg, throwable);
    }

    public static void print(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }
}
