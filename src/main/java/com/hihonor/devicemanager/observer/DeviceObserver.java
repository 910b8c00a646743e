package com.hihonor.devicemanager.observer;

/**
 * Told about every device: online, offline and updated give (nodeId, cloudId); registered gives
 * (cloudId, registerId); unregistered gives (nodeId, cloudId).
 */
public interface DeviceObserver {
    void onDeviceOnline(String nodeId, String cloudId);

    void onDeviceOffline(String nodeId, String cloudId);

    void onDeviceRegistered(String cloudId, String registerId);

    void onDeviceUnregistered(String nodeId, String cloudId);

    void onDeviceUpdated(String nodeId, String cloudId);
}
