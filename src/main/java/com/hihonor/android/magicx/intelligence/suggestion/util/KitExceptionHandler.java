/*
 * Uncaught-exception handler that only logs a fixed warning; it neither logs nor rethrows the
 * thread or the throwable.
 */
package com.hihonor.android.magicx.intelligence.suggestion.util;

public class KitExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Logger.warn("KitExceptionHandler", "uncaughtException in kit.");
    }
}
