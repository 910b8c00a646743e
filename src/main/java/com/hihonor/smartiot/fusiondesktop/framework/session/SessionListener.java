package com.hihonor.smartiot.fusiondesktop.framework.session;

import com.hihonor.smartiot.fusiondesktop.framework.device.MagicLinkDevice;

/**
 * This class is a listener of Session, which including device and data.
 */
public interface SessionListener {
    /**
     * This method is used to get device and data.
     *
     * @param device device
     * @param dataBytes dataBytes
     */
    void onDataReceived(MagicLinkDevice device, final byte[] dataBytes);
}
