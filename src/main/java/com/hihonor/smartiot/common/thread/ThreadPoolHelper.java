/*
 * Holds one general-purpose executor and one scheduled executor for the whole process, created on
 * the first getInstance call. Both name their threads with a prefix plus a counter and log when a
 * task is rejected. Core threads of both pools may time out, so idle pools shrink to zero threads.
 */
package com.hihonor.smartiot.common.thread;

import com.hihonor.smartiot.common.log.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ThreadPoolHelper
 */
public class ThreadPoolHelper {
    public final ExecutorService executor;

    public final ScheduledExecutorService scheduledExecutor;

    private ThreadPoolHelper() {
        int corePoolSize = 8;
        int maximumPoolSize = 32;
        // Up to 8 threads start first. Further tasks fill the 200-slot queue, and only then are
        // extra threads added, up to 32, each ending after 60 s idle. When all 32 are busy and the
        // queue is full, the oldest queued task is dropped to make room.
        ThreadPoolExecutor commonPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(200),
                new DefaultThreadFactory("commonPool-t-"),
                new LauncherDiscardOldestPolicy());

        // 若无人使用，释放所有核心线程
        commonPool.allowCoreThreadTimeOut(true);
        // Exposed as a plain ExecutorService, so callers cannot change the pool sizes.
        executor = commonPool;

        corePoolSize = 4;
        // Runs with 4 core threads and an unbounded delay queue. A queue-full rejection cannot
        // occur, so the policy runs only after shutdown, where DiscardOldestPolicy drops the task
        // and the log records it.
        ScheduledThreadPoolExecutor schedulePool = new ScheduledThreadPoolExecutor(corePoolSize,
                new DefaultThreadFactory("schedulePool-t-"),
                new LauncherDiscardOldestPolicy());

        // 若无人使用，释放所有核心线程
        schedulePool.allowCoreThreadTimeOut(true);
        scheduledExecutor = schedulePool;
    }

    /**
     * ThreadPoolHelperHolder
     */
    public static class ThreadPoolHelperHolder {
        /**
         * Class initialization builds both pools once, on the first access to the holder.
         */
        public static final ThreadPoolHelper INSTANCE = new ThreadPoolHelper();

        public static ThreadPoolHelper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取实例
     *
     * @return ThreadPoolHelper
     */
    public static ThreadPoolHelper getInstance() {
        return ThreadPoolHelperHolder.getInstance();
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public ScheduledExecutorService getScheduledExecutor() {
        return scheduledExecutor;
    }

    /**
     * DefaultThreadFactory
     */
    public static class DefaultThreadFactory implements ThreadFactory {
        /**
         * Starts at 1, so the first thread is named prefix + "1".
         */
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        public final String namePrefix;

        /**
         * Private, so only ThreadPoolHelper can create these factories.
         */
        private DefaultThreadFactory(String prefix) {
            namePrefix = prefix;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread t = new Thread(runnable, namePrefix + threadNumber.getAndIncrement());
            return t;
        }
    }

    /**
     * 自定义拒绝策略，拒绝时打印日志
     */
    public static class LauncherDiscardOldestPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
            // The parent discards the oldest queued task and resubmits this one unless the
            // executor is shut down. The log line follows in either case.
            super.rejectedExecution(runnable, executor);
            LogUtil.info("ThreadPoolHelper", "LauncherDiscardOldestPolicy, rejectedExecution");
        }
    }
}
