/*
 * Process-wide Scheduler that runs use-case work on a thread pool and delivers responses on the
 * main thread. getInstance creates the single instance lazily under a class lock.
 */
package com.hihonor.honorid;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import honorid.sdk.common.utils.log.Logger2;

/**
 * class ThreadPoolScheduler.
 */
public final class ThreadPoolScheduler implements Scheduler {

    /**
     * Static, so every instance's executor shares this unbounded queue.
     */
    public static final BlockingQueue workQueue = new LinkedBlockingQueue();

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * With 8 processors, the core size is max(2, min(7, 4)) = 4 and MAX_POOL_SIZE is 17.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    public static ThreadPoolScheduler instance;

    public final Handler mainHandler;

    public String placeholder = "for findbugs should be delete";

    public ThreadPoolExecutor executor;

    public ThreadPoolScheduler() {
        mainHandler = new Handler(Looper.getMainLooper());
        // Threads above the core size are released after 30 seconds idle.
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 30, TimeUnit.SECONDS,
                workQueue);
    }

    /**
     * get instance.
     *
     * @return ThreadPoolScheduler instance
     */
    public static ThreadPoolScheduler getInstance() {
        synchronized (ThreadPoolScheduler.class) {
            if (instance == null) {
                instance = new ThreadPoolScheduler();
            }
            return instance;
        }
    }

    @Override
    public void notifyResponse(final Bundle response, final UseCase.Callback2 callback) {
        // Responses are posted to the main looper whatever thread calls this, and a null callback
        // is silently skipped.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Logger2.d("UseCaseThreadPoolScheduler", "notifyResponse " + placeholder, true);
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        });
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
