/*
 * Holds one shared cached thread pool for request work. It is created the first time
 * Singletone.INSTANCE is accessed, because the JVM initializes the holder class only then;
 * creation logs once and builds the pool through ExecutorsUtils.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.framework.common.ExecutorsUtils;
import com.hihonor.framework.common.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public final class RequestThreadPoolManager {
    public ExecutorService executor = null;

    public static class MyThreadFactory implements ThreadFactory {
        @Override // java.util.concurrent.ThreadFactory
        public Thread newThread(Runnable runnable) {
            // Every thread it creates gets the same name.
            return new Thread(runnable, "HttpsBizThreadPool");
        }
    }

    private RequestThreadPoolManager() {
        Logger.i("RequestThreadPoolMgr", "ThreadPool init!");
        this.executor = ExecutorsUtils.newCachedThreadPool("restclient_request");
    }

    public static class Singletone {
        public static final RequestThreadPoolManager INSTANCE = new RequestThreadPoolManager();
    }
}
