// Stand-in for the DMSDP SDK's device: an id, a type and numbered properties.
package com.hihonor.dmsdpsdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DMSDPDevice {
    private final String deviceId;

    private final int deviceType;

    private final Map<Integer, Object> properties = new ConcurrentHashMap<>();

    private String deviceName;

    public DMSDPDevice(String deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.deviceName = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void addProperties(int key, Object value) {
        properties.put(key, value);
    }

    public Object getProperties(int key) {
        return properties.get(key);
    }

    @Override
    public String toString() {
        return "DMSDPDevice{" + deviceId + ", type=" + deviceType + "}";
    }
}
