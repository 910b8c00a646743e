/*
 * Callbacks for device state changes, each given two string ids; the property-change and
 * registration callbacks do nothing by default, so an implementer needs only the other three.
 */
package com.hihonor.smartiot.fusiondesktop.business.devicemanager;

import java.util.Map;

/**
 * 设备状态监听
 *
 */
public interface DeviceStateListener {
    void onDeviceOffline(String s, String s1);

    void onDeviceOnline(String s, String s1);

    default void onDevicePropertyChanged(String s, Map map) {
    }

    default void onDeviceRegistered(String s, String s1) {
    }

    void onDeviceUpdated(String s, String s1);
}
