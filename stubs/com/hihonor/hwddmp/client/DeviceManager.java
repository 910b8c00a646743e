// Stand-in for the nearby service's device manager client. Binding connects at once. The devices
// it knows are added from the peer side with addDevice(deviceId, nodeId, udid, pin); a PIN
// verification passes when the PIN matches the device's.
package com.hihonor.hwddmp.client;

import android.content.Context;

import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.hwddmp.deviceinfo.VerifyCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceManager {
    private static final Map<String, String[]> DEVICES = new ConcurrentHashMap<>();

    private final ServiceConnectionListener listener;

    public DeviceManager(Context context, ServiceConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * Peer side: a device the nearby service can see.
     */
    public static void addDevice(String deviceId, String nodeId, String udid, String pin) {
        DEVICES.put(deviceId, new String[] {nodeId, udid, pin});
    }

    public void bindDevMonitor() {
        listener.onServiceConnected();
    }

    public String getUdidByNodeId(String nodeId) {
        for (String[] device : DEVICES.values()) {
            if (device[0].equals(nodeId)) {
                return device[1];
            }
        }
        return null;
    }

    public void verifyManuDeviceWithPin(String pkgName, String deviceId, byte scene, String pin,
            VerifyCallback callback) {
        String[] device = DEVICES.get(deviceId);
        if (device == null) {
            callback.onDeviceVerifyFail("device not found");
        } else if (!device[2].equals(pin)) {
            callback.onDeviceVerifyFail("pin mismatch");
        } else {
            callback.onDeviceVerifyPass(new BasicInfo(device[0]));
        }
    }

    public interface ServiceConnectionListener {
        void onServiceConnected();

        void onServiceDisconnected();
    }
}
