// Stand-in for the device manager service (another app on the phone). It keeps the watchers that
// registered (by client id), answers the usable check once it is ready, and is driven from the peer
// side: publish(...) sends a device change to every watcher, as the service does when a device
// changes.
package com.hihonor.devicemanager;

import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.devicemanager.device.DeviceUnwatchRequest;
import com.hihonor.devicemanager.device.DeviceWatchRequest;
import com.hihonor.devicemanager.device.IDeviceManager;
import com.hihonor.devicemanager.notification.DeviceChangeNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceManagerService extends IDeviceManager.Stub {
    private final Map<String, DeviceWatchRequest> watchers = new ConcurrentHashMap<>();

    private volatile boolean ready;

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public void watchDevice(DeviceWatchRequest request) {
        watchers.put(request.getClientId(), request);
    }

    @Override
    public void unwatchDevice(DeviceUnwatchRequest request) {
        watchers.remove(request.getClientId());
    }

    @Override
    public void getSimpleData(Bundle bundle) {
        if (bundle.containsKey("checkServiceUsableKey")) {
            bundle.putBoolean("checkServiceUsableKey", ready);
        }
    }

    public List<String> getWatcherIds() {
        return new ArrayList<>(watchers.keySet());
    }

    /**
     * Sends the change to every watcher; the role of the notification is the watcher's own role.
     * Returns how many watchers were told.
     */
    public int publish(DeviceChangeNotification notification) throws RemoteException {
        int told = 0;
        for (DeviceWatchRequest request : watchers.values()) {
            request.getWatcher().onNotify(new DeviceChangeNotification(notification.getNodeId(),
                    notification.getCloudId(), notification.getChangeType(), request.getRole(),
                    notification.getNotificationInfo()));
            told++;
        }
        return told;
    }
}
