/*
 * Process-wide singleton that connects to an external service and hands out scene and common API
 * wrappers. bind starts the connection. When it connects, onServiceConnected stores an
 * ISmartIotService and releases a one-shot latch. getSceneApi and getCommonApi wait on that latch
 * up to a timeout, ask the service for a named binder and wrap it once, under a static lock. A
 * disconnect clears the service and both wrappers under the same lock, so the next getter call
 * fetches a new binder.
 */
package com.hihonor.smartiot.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.smartiot.impl.SmartIotCommonApiImpl;
import com.hihonor.smartiot.impl.SmartIotSceneApiImpl;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 询头manager管理类
 */
public class SmartIotManager {
    /**
     * Static, so it guards the wrapper fields of every instance. The getters and the disconnect
     * handler both take it.
     */
    public static final Object sLock = new Object();
    public ISmartIotService service;
    public SmartIotSceneApi sceneApi;
    public SmartIotCommonApi commonApi;
    /**
     * Counted down only on the first connection and never recreated. After that, await returns at
     * once, and a cleared service makes getServiceBinder return null.
     */
    public CountDownLatch connectedLatch = new CountDownLatch(1);

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The service is stored before countDown, so a thread released by the latch sees the
            // new value.
            setService(SmartIotManager.this, ISmartIotService.Stub.asInterface(iBinder));
            getConnectedLatch(SmartIotManager.this).countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing under sLock means a getter that has already passed its re-check finishes
            // first.
            synchronized (getLock()) {
                setService(SmartIotManager.this, null);
                setCommonApi(SmartIotManager.this, null);
                setSceneApi(SmartIotManager.this, null);
            }
        }
    };

    private SmartIotManager() {

    }

    public static SmartIotManager getInstance() {
        return SmartIotManagerHolder.INSTANCE;
    }

    /**
     * Binds the app's external service; false when the system refuses the binding.
     */
    public boolean bind(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.hihonor.smartiot", "com.hihonor.smartiot.SmartIotExternalService"));
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Waits up to timeoutMillis for the connection, then asks the service for the named binder.
     * Null when not connected in time or when the service refuses the name.
     */
    private IBinder getServiceBinder(String name, long timeoutMillis) {
        try {
            // A timeout of zero or less does not wait; it only checks whether the connection has
            // already happened.
            if (!connectedLatch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                return null;
            }
            // The field is read once into a local, so a disconnect that clears it mid-call cannot
            // cause a null dereference here.
            ISmartIotService current = service;
            return current == null ? null : current.getServiceBinder(name);
        } catch (InterruptedException | RemoteException e) {
            return null;
        }
    }

    public SmartIotSceneApi getSceneApi(long timeoutMillis) {
        // The binder is fetched outside the lock, so the wait does not block other threads. If the
        // wrapper already exists, no binder is fetched.
        IBinder binder = sceneApi == null ? getServiceBinder("SceneManager", timeoutMillis) : null;
        synchronized (sLock) {
            // Re-checked under the lock because another thread may have built the wrapper
            // meanwhile. This thread's binder is then discarded and the existing wrapper returned.
            if (sceneApi == null && binder != null) {
                sceneApi = new SmartIotSceneApiImpl(ISceneManager.Stub.asInterface(binder));
            }
            return sceneApi;
        }
    }

    public SmartIotCommonApi getCommonApi(long timeoutMillis) {
        // Same fetch-then-lock pattern as getSceneApi, using the name "CommonManager".
        IBinder binder = commonApi == null ? getServiceBinder("CommonManager", timeoutMillis) : null;
        synchronized (sLock) {
            if (commonApi == null && binder != null) {
                commonApi = new SmartIotCommonApiImpl(ICommonManager.Stub.asInterface(binder));
            }
            return commonApi;
        }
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
         * Built on the first getInstance call. Class initialization makes that construction happen
         * exactly once across threads.
         */
        public static final SmartIotManager INSTANCE = new SmartIotManager();
    }
}
