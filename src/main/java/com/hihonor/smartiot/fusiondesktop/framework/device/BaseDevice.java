/*
 * Base for device models, holding a single device id; the field is public and mutable, so
 * getDeviceId returns whatever the constructor, setDeviceId or a direct write stored last.
 */
package com.hihonor.smartiot.fusiondesktop.framework.device;

/**
 * 基础设备类
 */
public abstract class BaseDevice {
    /**
     * 设备id
     */
    public String mDeviceId;

    /**
     * 构造函数
     *
     * @param deviceId 设备id
     */
    public BaseDevice(String deviceId) {
        mDeviceId = deviceId;
    }

    /**
     * 获取设备id
     *
     * @return 设备id
     */
    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }
}
