package com.hihonor.devicemanager.observer;

import com.hihonor.devicemanager.Characteristic;

/**
 * Receives the bytes a third-party BLE device notifies on a characteristic.
 */
public interface TripartiteBleDevObserver {
    void onBytesReceived(String nodeId, String serviceId, Characteristic characteristic, byte[] value);
}
