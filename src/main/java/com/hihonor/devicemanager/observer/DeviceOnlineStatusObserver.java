package com.hihonor.devicemanager.observer;

import java.util.List;

/**
 * Told about the online state of one device.
 */
public interface DeviceOnlineStatusObserver {
    void onDeviceOnline(String nodeId);

    void onDeviceOffline(String nodeId);

    void onDeviceOnlineTypeChanged(String nodeId, List<String> onlineTypes);

    void onDeviceUnregistered(String nodeId, String cloudId);
}
