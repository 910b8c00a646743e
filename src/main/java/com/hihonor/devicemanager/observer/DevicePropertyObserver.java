package com.hihonor.devicemanager.observer;

import com.hihonor.devicemanager.Property;

/**
 * Told when one property of one service of a device (by node id) changes.
 */
public interface DevicePropertyObserver {
    void onDevicePropertyChanged(String nodeId, String serviceId, Property property);
}
