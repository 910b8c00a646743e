// Stand-in for the device manager SDK client that binds the device manager service; only the
// ready callback that DeviceWatcher calls is here.
package com.hihonor.devicemanager;

public class DeviceManager {
    /**
     * Told when the device manager service is ready to answer.
     */
    public interface ServiceReadyCallback {
        void onServiceReady();
    }
}
