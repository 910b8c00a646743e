// Stand-in for the soft-bus session service. Session servers are kept by session name; peer
// devices are added with addPeer(nodeId). openSession reaches only an added peer (otherwise null,
// with error code -2). From the peer side, peerOpens and peerSends drive a server's listener and
// takeSent takes what this device sent to the peer on the sessions it opened there.
// unbindRemoteService releases the soft-bus's own binding to a service of the app (this host holds
// none: a test binds ConnectService itself); the session servers stay.
package com.hihonor.hwddmp.sessionservice;

import com.hihonor.hwddmp.servicebus.SessionAttribute;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SessionServiceST {
    private static final Map<String, ISessionListenerST> SERVERS = new ConcurrentHashMap<>();

    private static final Set<String> PEERS = ConcurrentHashMap.newKeySet();

    private static final Map<String, List<SessionST>> OPENED = new ConcurrentHashMap<>();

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
        return 0;
    }

    public static SessionST openSession(String mySessionName, String peerSessionName, String nodeId,
            SessionAttribute attribute) {
        if (!PEERS.contains(nodeId)) {
            errorCode = -2;
            return null;
        }
        errorCode = 0;
        SessionST session = new SessionST(mySessionName, peerSessionName, nodeId, false);
        OPENED.computeIfAbsent(nodeId, node -> new CopyOnWriteArrayList<>()).add(session);
        return session;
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

    /**
     * Peer side: the next bytes this device sent to the peer on a session it opened to it, or null.
     */
    public static byte[] takeSent(String nodeId) {
        for (SessionST session : OPENED.getOrDefault(nodeId, List.of())) {
            byte[] bytes = session.takeSent();
            if (bytes != null) {
                return bytes;
            }
        }
        return null;
    }
}
