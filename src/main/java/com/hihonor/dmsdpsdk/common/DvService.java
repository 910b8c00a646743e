/*
 * Holds one device service: ids, capability and device name fixed at construction, plus a service
 * type, an attribute map and a property map filled in afterwards.
 */
package com.hihonor.dmsdpsdk.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The copy of a device service that observers are given: ids, capability, raw service type, named
 * attributes and the service's property map.
 */
public class DvService {
    private final String deviceId;

    private final String serviceId;

    private final Capability capability;

    private final String deviceName;

    /**
     * Stays 0 until setServiceType is called.
     */
    private int serviceType;

    /**
     * Both maps start empty and belong to this object; addProperties merges instead of replacing,
     * so a key added twice keeps the later value.
     */
    private final Map<String, Object> properties = new HashMap<>();

    private final Map<String, String> attributes = new HashMap<>();

    public DvService(String deviceId, String serviceId, Capability capability, String deviceName) {
        this.deviceId = deviceId;
        this.serviceId = serviceId;
        this.capability = capability;
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void addProperties(Map<String, Object> props) {
        // A null map is ignored instead of throwing.
        if (props != null) {
            properties.putAll(props);
        }
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }
}
