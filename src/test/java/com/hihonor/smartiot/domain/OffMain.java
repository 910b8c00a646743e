package com.hihonor.smartiot.domain;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The stores and cloud clients refuse the main thread; tests call them from a worker. */
public final class OffMain {
    private OffMain() {
    }

    public static <T> T call(Callable<T> callable) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(callable).get(30, TimeUnit.SECONDS);
        } finally {
            executor.shutdownNow();
        }
    }
}
