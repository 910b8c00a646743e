// Stand-in for the DMSDP SDK's local device info that an agent reports to the service.
package com.hihonor.dmsdpsdk;

public class DeviceInfo {
    private final String deviceId;

    private final String deviceName;

    public DeviceInfo(String deviceId, String deviceName) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }

    @Override
    public String toString() {
        return deviceId + "/" + deviceName;
    }
}
