// Stand-in for a soft-bus session with a peer device. Bytes sent on it are queued for the peer
// (takeSent); a closed session refuses to send.
package com.hihonor.hwddmp.sessionservice;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class SessionST {
    private final String mySessionName;

    private final String peerSessionName;

    private final String peerDeviceId;

    private final boolean serverSide;

    private final BlockingQueue<byte[]> sent = new LinkedBlockingQueue<>();

    private volatile boolean alive = true;

    private volatile int leaseSeconds;

    SessionST(String mySessionName, String peerSessionName, String peerDeviceId, boolean serverSide) {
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

    public boolean isAlive() {
        return alive;
    }

    public boolean isServerSide() {
        return serverSide;
    }

    public int leaseSession(int seconds) {
        if (!alive) {
            return -1;
        }
        leaseSeconds = seconds;
        return 0;
    }

    public int sendBytes(byte[] data) {
        if (!alive || data == null) {
            return -1;
        }
        sent.add(data);
        return 0;
    }

    /**
     * Peer side: the next bytes this session sent, or null when none.
     */
    public byte[] takeSent() {
        return sent.poll();
    }

    void close() {
        alive = false;
    }
}
