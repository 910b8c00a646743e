// Stand-in for a soft-bus session to a peer device: here it only names the peer.
package com.hihonor.hwddmp.sessionservice;

public class Session {
    private final String peerDeviceId;

    public Session(String peerDeviceId) {
        this.peerDeviceId = peerDeviceId;
    }

    public String getPeerDeviceId() {
        return peerDeviceId;
    }

    @Override
    public String toString() {
        return "Session{peer=" + peerDeviceId + "}";
    }
}
