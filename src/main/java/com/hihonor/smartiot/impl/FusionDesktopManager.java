/*
 * Process-wide singleton that binds the smart-iot app's service and lazily builds the fusion
 * desktop API from it. bind must run first: it creates the latch that
 * FusionDesktopServiceConnection releases once the service arrives. getFusionDesktopApi waits on
 * that latch, asks ISmartIotService for the "FusionDesktopManager" binder and wraps it, caching
 * the result. On disconnect the connection clears service and API and replaces the latch under
 * LOCK.
 */
package com.hihonor.smartiot.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.smartiot.api.IFusionDesktopManager;
import com.hihonor.smartiot.api.ISmartIotService;
import com.hihonor.smartiot.api.SmartIotFusionDesktopApi;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FusionDesktopManager {
    /**
     * Shared with FusionDesktopServiceConnection, so the cached API is never built while a
     * disconnect is resetting the fields.
     */
    public static final Object LOCK = new Object();

    private static final FusionDesktopManager INSTANCE = new FusionDesktopManager();

    public CountDownLatch connectedLatch;

    public ISmartIotService service;

    public SmartIotFusionDesktopApi fusionDesktopApi;

    public static FusionDesktopManager getInstance() {
        return INSTANCE;
    }

    /**
     * Binds the app's fusion desktop service. The latch is made before binding, so the connection
     * always finds one to release.
     */
    public boolean bind(Context context) {
        connectedLatch = new CountDownLatch(1);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.hihonor.smartiot",
                "com.hihonor.smartiot.fusiondesktop.FusionDesktopService"));
        return context.bindService(intent, new FusionDesktopServiceConnection(this), Context.BIND_AUTO_CREATE);
    }

    /**
     * Waits up to timeoutMillis for the connection; null when not bound, not connected in time, or
     * refused by the service.
     */
    public SmartIotFusionDesktopApi getFusionDesktopApi(long timeoutMillis) {
        // The field is read once into a local, so a disconnect that swaps in a new latch does not
        // change which latch this call waits on.
        CountDownLatch latch = connectedLatch;
        IBinder binder = null;
        try {
            // A cached API skips the wait entirely. With a timeout of 0, await returns at once,
            // true only if already connected.
            if (fusionDesktopApi == null && latch != null && latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                ISmartIotService current = service;
                binder = current == null ? null : current.getServiceBinder("FusionDesktopManager");
            }
        } catch (InterruptedException | RemoteException e) {
            return null;
        }
        synchronized (LOCK) {
            // Two callers may both fetch a binder; the null check under the lock lets only the
            // first one wrap it.
            if (fusionDesktopApi == null && binder != null) {
                fusionDesktopApi = new SmartIotFusionDesktopApiImpl(IFusionDesktopManager.Stub.asInterface(binder));
            }
            // If this call got no binder, any API cached earlier is still returned.
            return fusionDesktopApi;
        }
    }
}
