package com.hihonor.devicemanager.observer;

import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.Property;

import java.util.List;

/**
 * Told about the property and event changes of one service of a device.
 */
public interface DeviceServiceObserver {
    void onServicePropertyChanged(String nodeId, String serviceId, List<Property> properties);

    void onServiceEventChanged(String nodeId, String serviceId, List<Event> events);
}
