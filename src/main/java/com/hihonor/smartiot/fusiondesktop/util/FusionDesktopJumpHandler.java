package com.hihonor.smartiot.fusiondesktop.util;

import com.hihonor.smartiot.fusiondesktop.dfx.FusionDesktopReporter;
import com.hihonor.smartiot.fusiondesktop.framework.device.MagicLinkDevice;
import com.hihonor.smartiot.libbase.remoteview.JumpHandler;
import com.hihonor.smartiot.libbase.remoteview.JumpParam;

/**
 * Reports every completed jump with the device and device id last set on this handler.
 */
public class FusionDesktopJumpHandler extends JumpHandler {
    public String deviceId;

    public MagicLinkDevice device;

    @Override
    public void onJumpCompleted(JumpParam jumpParam, boolean isSuccess) {
        // A failed jump reports its jump target. A successful one reports a fixed result code
        // instead.
        String result = jumpParam.getJumpTarget();
        if (isSuccess) {
            result = "000001";
        }
        FusionDesktopReporter.reportEnterAsync(device, deviceId, result);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDevice(MagicLinkDevice device) {
        this.device = device;
    }

    public static FusionDesktopJumpHandler getInstance() {
        return FusionDesktopJumpHandlerHolder.getInstance();
    }

    /**
     * INSTANCE is built when this holder class is first initialised. getInstance always returns
     * that one shared handler, so each setDevice or setDeviceId call changes the data for all
     * later reports.
     */
    public static class FusionDesktopJumpHandlerHolder {
        public static final FusionDesktopJumpHandler INSTANCE = new FusionDesktopJumpHandler();

        public static FusionDesktopJumpHandler getInstance() {
            return INSTANCE;
        }
    }
}
