/*
 * Base for per-device sessions: it keeps the device and listener, passes inbound bytes to the
 * listener tagged with that device, and leaves sending and disconnecting to subclasses.
 */
package com.hihonor.smartiot.fusiondesktop.framework.session;

import com.hihonor.smartiot.fusiondesktop.framework.device.MagicLinkDevice;

/**
 * This class is a session to a device with magic link.
 */
public abstract class Session {
    public final MagicLinkDevice device;

    public final SessionListener listener;

    public Session(MagicLinkDevice device, SessionListener listener) {
        this.device = device;
        this.listener = listener;
    }

    public void handleReceivedData(final byte[] data) {
        // With a null listener, received data is dropped.
        if (listener != null) {
            listener.onDataReceived(device, data);
        }
    }

    public abstract int sendData(byte[] data);

    public abstract void disconnect(int reason);
}
