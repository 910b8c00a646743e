package com.hihonor.devicemanager.observer;

import com.hihonor.devicemanager.Property;

/**
 * Told when one property of one service of a device (by cloud id) changes.
 */
public interface DevicePropertyObserverOther {
    void onDevicePropertyChanged(String cloudId, String serviceId, Property property);
}
