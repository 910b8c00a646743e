package com.hihonor.devicemanager.observer;

/**
 * Told when the service's device list is ready.
 */
public interface DeviceListReadyObserver {
    void onDeviceListReady();
}
