// Stand-in for the DMSDP SDK's device and service state listener.
package com.hihonor.dmsdpsdk;

import java.util.Map;

public interface DMSDPListener {
    void onDeviceChange(DMSDPDevice device, int state, Map<String, Object> extra);

    void onDeviceServiceChange(DMSDPDeviceService service, int state, Map<String, Object> extra);
}
