package com.hihonor.smartiot.api;

import java.util.concurrent.CountDownLatch;

/**
 * 询头manager管理类
 */
public class SmartIotManager {
    /**
     * Shared by all instances. Disconnect clears the service and both APIs while holding it.
     */
    public static final Object sLock = new Object();
    public ISmartIotService service;
    public SmartIotSceneApi sceneApi;
    public SmartIotCommonApi commonApi;
    /**
     * Count 1, released by the first connection. A CountDownLatch cannot be reset, so it stays
     * open after later disconnects.
     */
    public CountDownLatch connectedLatch = new CountDownLatch(1);

    private SmartIotManager() {

    }

    // Accessors used by the service connection
    public static ISmartIotService setService(SmartIotManager manager, ISmartIotService service) {
        manager.service = service;
        return service;
    }

    public static CountDownLatch getConnectedLatch(SmartIotManager manager) {
        return manager.connectedLatch;
    }

    public static Object getLock() {
        return sLock;
    }

    public static SmartIotCommonApi setCommonApi(SmartIotManager manager, SmartIotCommonApi commonApi) {
        manager.commonApi = commonApi;
        return commonApi;
    }

    public static SmartIotSceneApi setSceneApi(SmartIotManager manager, SmartIotSceneApi sceneApi) {
        manager.sceneApi = sceneApi;
        return sceneApi;
    }

    public static class SmartIotManagerHolder {
        /**
         * Created on first use of the holder class. Class initialization makes that thread-safe.
         */
        public static final SmartIotManager INSTANCE = new SmartIotManager();
    }
}
