package com.hihonor.devicemanager.observer;

/**
 * Told when the earphone configuration of a device changes.
 */
public interface DeviceEarphoneCfgObserver {
    void onDeviceEarPhoneCfgChanged(String deviceId);
}
