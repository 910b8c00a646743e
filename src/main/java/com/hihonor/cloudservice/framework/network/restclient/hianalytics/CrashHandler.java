/*
 * Installs itself as the process-wide default uncaught-exception handler. It logs the thread name
 * and the exception class, then passes the exception on to the handler that was in place before.
 */
package com.hihonor.cloudservice.framework.network.restclient.hianalytics;

import com.hihonor.framework.common.Logger;

/**
 * Logs an uncaught exception of a network-kit thread before the previous handler takes it.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler previous;

    /**
     * If a CrashHandler is already installed, this returns early, so the handler is never chained
     * to itself.
     */
    public void install() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof CrashHandler) {
            return;
        }
        previous = current;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger.e("CrashHandler", "uncaught in " + thread.getName() + ": " + throwable.getClass().getName());
        // With no earlier handler, the exception is only logged.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
