/*
 * Binds a session to one device's node id and hands both closing and sending to the shared
 * MagicLinkSessionAdapter singleton, while received data still goes through the base class's
 * handleReceivedData to the listener.
 */
package com.hihonor.smartiot.fusiondesktop.framework.session;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.fusiondesktop.adapter.magiclink.MagicLinkDataSendRequest;
import com.hihonor.smartiot.fusiondesktop.adapter.magiclink.MagicLinkSessionAdapter;
import com.hihonor.smartiot.fusiondesktop.framework.device.MagicLinkDevice;

/**
 * This class is magiclink session for close magic link session and send data to session
 */
public class MagicLinkSession extends Session {
    public final MagicLinkDevice mMagicLinkDevice;

    /**
     * MagicLinkSession
     *
     * @param device device
     * @param listener listener
     */
    public MagicLinkSession(MagicLinkDevice device, SessionListener listener) {
        super(device, listener);
        mMagicLinkDevice = device;
    }

    @Override
    public void disconnect(int reason) {
        // Closing is only scheduled here, by node id; SessionManager drops the map entry itself.
        MagicLinkSessionAdapter.getInstance().scheduleCloseSession(mMagicLinkDevice.getNodeId(), reason);
    }

    @Override
    public int sendData(byte[] data) {
        LogUtil.info("MagicLinkSession", "sendData, mMagicLinkDevice=" + mMagicLinkDevice);
        // Each call builds a fresh request addressed by the device's node id and returns the
        // adapter's int result unchanged.
        MagicLinkDataSendRequest sendRequest = new MagicLinkDataSendRequest();
        sendRequest.setNodeId(mMagicLinkDevice.getNodeId());
        sendRequest.setPayload(data);
        return MagicLinkSessionAdapter.getInstance().sendData(sendRequest);
    }
}
