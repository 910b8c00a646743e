/*
 * Service connection for FusionDesktopManager. On connect it stores the ISmartIotService proxy and
 * releases the manager's latch so waiting getFusionDesktopApi calls continue. On disconnect it
 * clears the service and cached API and installs a new unreleased latch, under the manager's LOCK.
 */
package com.hihonor.smartiot.impl;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.hihonor.smartiot.api.ISmartIotService;

import java.util.concurrent.CountDownLatch;

class FusionDesktopServiceConnection implements ServiceConnection {
    public FusionDesktopManager manager;

    FusionDesktopServiceConnection(FusionDesktopManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Log.d("FusionDesktopManager", "onServiceConnected");
        // The service is stored before countDown, so a thread released from await sees it.
        manager.service = ISmartIotService.Stub.asInterface(iBinder);
        if (manager.service == null) {
            // A null proxy leaves the latch closed, so waiters run out their timeout and get null.
            return;
        }

        // This releases whatever latch is in the field now, which may be one installed by an
        // earlier disconnect.
        manager.connectedLatch.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Log.d("FusionDesktopManager", "onServiceDisconnected");
        synchronized (FusionDesktopManager.LOCK) {
            manager.service = null;
            manager.fusionDesktopApi = null;
            // A new latch makes later callers wait for the next connection instead of passing an
            // already released latch.
            manager.connectedLatch = new CountDownLatch(1);
        }
    }
}
