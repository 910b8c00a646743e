// Stand-in for the soft-bus session service. Session servers are kept by session name; peer
// devices are added with addPeer(nodeId). openSession reaches only an added peer (otherwise null,
// with error code -2). From the peer side, peerOpens and peerSends drive a server's listener.
package com.hihonor.hwddmp.sessionservice;

import com.hihonor.hwddmp.servicebus.SessionAttribute;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SessionServiceST {
    private static final Map<String, ISessionListenerST> SERVERS = new ConcurrentHashMap<>();

    private static final Set<String> PEERS = ConcurrentHashMap.newKeySet();

    private static volatile int errorCode;

    private SessionServiceST() {
    }

    public static void addPeer(String nodeId) {
        PEERS.add(nodeId);
    }

    public static int createSessionServer(String pkgName, String sessionName, ISessionListenerST listener,
            String path) {
        if (sessionName == null || listener == null) {
            return -1;
        }
        SERVERS.put(sessionName, listener);
        return 0;
    }

    public static int unbindRemoteService(String pkgName, String className) {
        SERVERS.clear();
        return 0;
    }

    public static SessionST openSession(String mySessionName, String peerSessionName, String nodeId,
            SessionAttribute attribute) {
        if (!PEERS.contains(nodeId)) {
            errorCode = -2;
            return null;
        }
        errorCode = 0;
        return new SessionST(mySessionName, peerSessionName, nodeId, false);
    }

    public static void closeSession(SessionST session) {
        session.close();
        ISessionListenerST listener = SERVERS.get(session.getMySessionName());
        if (listener != null && session.isServerSide()) {
            listener.onSessionClosed(session);
        }
    }

    public static int getErrorCode() {
        return errorCode;
    }

    /**
     * Peer side: the peer opens a session to this device's server; null when no server has the name.
     */
    public static SessionST peerOpens(String nodeId, String sessionName) {
        ISessionListenerST listener = SERVERS.get(sessionName);
        if (listener == null) {
            return null;
        }
        SessionST session = new SessionST(sessionName, sessionName, nodeId, true);
        return listener.onSessionOpened(session) == 0 ? session : null;
    }

    /**
     * Peer side: the peer sends bytes on a session this device's server accepted.
     */
    public static boolean peerSends(SessionST session, byte[] data) {
        ISessionListenerST listener = SERVERS.get(session.getMySessionName());
        if (listener == null || !session.isAlive()) {
            return false;
        }
        listener.onBytesReceived(session, data);
        return true;
    }
}
