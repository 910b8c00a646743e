// Stand-in for the DMSDP SDK's device service (one capability of a device: camera, display, ...).
package com.hihonor.dmsdpsdk;

import java.util.HashMap;
import java.util.Map;

public class DMSDPDeviceService {
    private final String deviceId;

    private final String deviceName;

    private final String serviceId;

    private final int serviceType;

    private final Map<String, Object> properties = new HashMap<>();

    public DMSDPDeviceService(String deviceId, String deviceName, String serviceId, int serviceType) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.serviceId = serviceId;
        this.serviceType = serviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void addProperties(int key, Object value) {
        properties.put(String.valueOf(key), value);
    }

    public Object getProperties(int key) {
        return properties.get(String.valueOf(key));
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
