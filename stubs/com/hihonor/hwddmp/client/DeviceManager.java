// Stand-in for the soft-bus (DDMP) device monitor client. The devices nearby on this host are held
// in UDIDS (node id -> udid) and their pairing PINs in PINS (node id -> PIN); binding connects at
// once, and a PIN verification passes only with the device's PIN.
package com.hihonor.hwddmp.client;

import android.content.Context;

import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.hwddmp.deviceinfo.VerifyCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceManager {
    public static final Map<String, String> UDIDS = new ConcurrentHashMap<>();

    public static final Map<String, String> PINS = new ConcurrentHashMap<>();

    private final ServiceConnectionListener listener;

    /**
     * Told when the device monitor service is bound or lost.
     */
    public interface ServiceConnectionListener {
        void onServiceConnected();

        void onServiceDisconnected();
    }

    public DeviceManager(Context context, ServiceConnectionListener listener) {
        this.listener = listener;
    }

    public int bindDevMonitor() {
        listener.onServiceConnected();
        return 0;
    }

    public String getUdidByNodeId(String nodeId) {
        return nodeId == null ? null : UDIDS.get(nodeId);
    }

    public int verifyManuDeviceWithPin(String pkgName, String deviceId, byte scene, String pin,
            VerifyCallback callback) {
        String expected = deviceId == null ? null : PINS.get(deviceId);
        if (expected != null && expected.equals(pin)) {
            callback.onDeviceVerifyPass(new BasicInfo(deviceId));
        } else {
            callback.onDeviceVerifyFail(expected == null ? "device not found" : "pin mismatch");
        }
        return 0;
    }
}
