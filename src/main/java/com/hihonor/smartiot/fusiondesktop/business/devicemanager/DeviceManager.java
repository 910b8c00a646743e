/*
 * Declares the device operations offered to the business layer: a name lookup bounded by a
 * timeout, control requests, connection and presence checks, property reads, and lookups by node
 * id or udid. It also holds a single DeviceStateListener for state callbacks.
 */
package com.hihonor.smartiot.fusiondesktop.business.devicemanager;

import com.hihonor.smartiot.fusiondesktop.enums.ErrorCodeAndMsg;
import com.hihonor.smartiot.fusiondesktop.enums.ResponseEntity;
import com.hihonor.smartiot.fusiondesktop.framework.device.MagicLinkDevice;

/**
 * 设备管理Manager
 */
public interface DeviceManager {
    /**
     * The implementation in this package waits 3 seconds when timeoutSeconds lies outside 1 to 29.
     */
    String getDeviceNameWithTimeout(String udid, int timeoutSeconds);

    ResponseEntity requestDeviceControl(String deviceId, String noticeText);

    boolean isDeviceConnected(String udid);

    void setStateListener(DeviceStateListener deviceStateListener);

    ResponseEntity sendMagicLinkRequest(String deviceId, String json);

    String getDeviceProperty(String deviceId, String specifiedServiceId, String propertyId);

    MagicLinkDevice getMagicLinkDeviceByNodeId(String nodeId);

    ErrorCodeAndMsg getLastError();

    ResponseEntity invokeDeviceService(String deviceId, String command);

    MagicLinkDevice getMagicLinkDeviceByUdid(String udid);

    boolean hasDevice(String udid);
}
