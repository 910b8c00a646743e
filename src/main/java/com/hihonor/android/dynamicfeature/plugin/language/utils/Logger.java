/*
 * Static logging helpers that prefix each tag with "LanguagePlugin_" and pass the message, plus an
 * optional throwable, straight to android.util.Log at error, info, debug or warning level. The
 * throwable variants route the throwable through toThrowable first. A nested Throwable subclass
 * keeps its own cause and message and builds its text from the class name of a wrapped throwable.
 */
package com.hihonor.android.dynamicfeature.plugin.language.utils;

import android.util.Log;

/**
 * logger
 */
public class Logger {
    public static String buildTag(String tag) {
        // Example: tag "Init" becomes "LanguagePlugin_Init", so all entries from these helpers
        // share one prefix for filtering.
        return "LanguagePlugin_" + tag;
    }

    /**
     * logError
     *
     * @param tag tag
     * @param message message
     */
    public static void logError(String tag, Object message) {
        // A null message is logged as the literal text "null" instead of failing on toString; the
        // info and debug methods do the same.
        Log.e(buildTag(tag), message == null ? "null" : message.toString());
    }

    /**
     * logInfo
     *
     * @param tag tag
     * @param message message
     */
    public static void logInfo(String tag, Object message) {
        Log.i(buildTag(tag), message == null ? "null" : message.toString());
    }

    /**
     * logDebug
     *
     * @param tag tag
     * @param message message
     */
    public static void logDebug(String tag, Object message) {
        Log.d(buildTag(tag), message == null ? "null" : message.toString());
    }

    /**
     * logErrorWithThrowable
     *
     * @param tag tag
     * @param tips tips
     * @param throwable throwable
     */
    public static void logErrorWithThrowable(String tag, String tips, Throwable throwable) {
        Log.e(buildTag(tag), tips, toThrowable(throwable));
    }

    /**
     * logWarningWithThrowable
     *
     * @param tag tag
     * @param tips tips
     * @param throwable throwable
     */
    public static void logWarningWithThrowable(String tag, String tips, Throwable throwable) {
        Log.w(buildTag(tag), tips, toThrowable(throwable));
    }

    public static Throwable toThrowable(Throwable throwable) {
        // Returns the argument as is, so the throwable methods log exactly the throwable they
        // receive.
        return throwable;
    }

    /**
     * ThrowableWrapper
     */
    public static class ThrowableWrapper extends Throwable {
        private static final long serialVersionUID = 7129050843360571879L;

        private Throwable ownerThrowable;

        private Throwable thisCause;

        private String message;

        private ThrowableWrapper(Throwable ownerThrowable) {
            this.ownerThrowable = ownerThrowable;
        }

        public final void setCause(Throwable cause) {
            thisCause = cause;
        }

        @Override
        public Throwable getCause() {
            // A cause set to this wrapper itself is reported as no cause, following the Throwable
            // convention.
            return thisCause == this ? null : thisCause;
        }

        @Override
        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            if (ownerThrowable == null) {
                return "";
            }
            String name = ownerThrowable.getClass().getName();
            if (message != null) {
                String prefix = name + ": ";
                // Example: owner java.io.IOException with message "disk full" gives
                // "java.io.IOException: disk full"; a message already starting with that prefix is
                // returned unchanged, so the prefix never appears twice.
                if (!message.startsWith(prefix)) {
                    return prefix + message;
                }
                return message;
            }
            return name;
        }
    }
}
