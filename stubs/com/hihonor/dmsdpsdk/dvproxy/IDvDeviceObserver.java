// Stand-in for the DMSDP kit's device observer (source side).
package com.hihonor.dmsdpsdk.dvproxy;

import com.hihonor.dmsdpsdk.DMSDPDevice;
import com.hihonor.dmsdpsdk.common.DvService;

import java.util.Map;

public interface IDvDeviceObserver {
    void onDeviceStateChange(DMSDPDevice device, int state, Map<String, Object> extra);

    void onDeviceCapabilityStateChange(DvService service, int type, Map<String, Object> extra);
}
