// Stand-in for a soft-bus session between this phone and a peer device: it keeps the bytes sent
// to the peer, and hands bytes from the peer to the listener of the session server it belongs to.
package com.hihonor.hwddmp.sessionservice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionST {
    private final String mySessionName;

    private final String peerSessionName;

    private final String peerDeviceId;

    private final boolean serverSide;

    private volatile boolean alive = true;

    /** What this side sent to the peer, in order. */
    public final List<byte[]> sent = new CopyOnWriteArrayList<>();

    public SessionST(String mySessionName, String peerSessionName, String peerDeviceId, boolean serverSide) {
        this.mySessionName = mySessionName;
        this.peerSessionName = peerSessionName;
        this.peerDeviceId = peerDeviceId;
        this.serverSide = serverSide;
    }

    public String getMySessionName() {
        return mySessionName;
    }

    public String getPeerSessionName() {
        return peerSessionName;
    }

    public String getPeerDeviceId() {
        return peerDeviceId;
    }

    public boolean isServerSide() {
        return serverSide;
    }

    public boolean isAlive() {
        return alive;
    }

    void close() {
        alive = false;
    }

    /**
     * @return 0 while the session is open, -1 once closed
     */
    public int leaseSession(int count) {
        return alive ? 0 : -1;
    }

    /**
     * @return 0 when sent, -1 on a closed session
     */
    public int sendBytes(byte[] data) {
        if (!alive) {
            return -1;
        }
        sent.add(data.clone());
        return 0;
    }
}
