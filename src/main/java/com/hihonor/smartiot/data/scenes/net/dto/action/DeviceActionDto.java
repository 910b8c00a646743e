/*
 * Adds the target device's id and name to the common action fields; the constructor presets type
 * "device", which Jackson maps to DeviceMultiActionDto when reading.
 */
package com.hihonor.smartiot.data.scenes.net.dto.action;

/**
 * 设备动作：作用于 devId 所指的设备。
 */
public class DeviceActionDto extends AbstractAction {
    private String devId;

    private String devName;

    public DeviceActionDto() {
        setType("device");
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }
}
