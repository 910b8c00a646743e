/*
 * Both pools create daemon threads named name-1, name-2 and so on.
 */
package com.hihonor.framework.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/* Stand-in for the vendor framework-common utility library (not in the tree): called members only. */
public final class ExecutorsUtils {
    public static ExecutorService newCachedThreadPool(String name) {
        return Executors.newCachedThreadPool(factory(name));
    }

    public static ExecutorService newSingleThreadExecutor(String name) {
        return Executors.newSingleThreadExecutor(factory(name));
    }

    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
