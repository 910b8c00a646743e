package com.hihonor.smartiot.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class SmartIotManager$1 implements ServiceConnection {
    public SmartIotManager manager;

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The service is stored before the latch is released, so threads woken by await see it.
        SmartIotManager.setService(this.manager, ISmartIotService.Stub.asInterface(iBinder));
        SmartIotManager.getConnectedLatch(this.manager).countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // All three references are cleared under the shared lock, so code holding the lock never
        // sees them half cleared.
        synchronized (SmartIotManager.getLock()) {
            SmartIotManager.setService(this.manager, null);
            SmartIotManager.setCommonApi(this.manager, null);
            SmartIotManager.setSceneApi(this.manager, null);
        }

    }
}
