// Stand-in for the soft-bus session service. Session servers are kept by name with their
// listeners; a peer reaches one through peerOpens/peerSends (as the soft bus would deliver), and
// this side opens sessions only to the node ids in REACHABLE.
package com.hihonor.hwddmp.sessionservice;

import com.hihonor.hwddmp.servicebus.SessionAttribute;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SessionServiceST {
    public static final Map<String, ISessionListenerST> SERVERS = new ConcurrentHashMap<>();

    public static final Set<String> REACHABLE = ConcurrentHashMap.newKeySet();

    public static final List<SessionST> SESSIONS = new CopyOnWriteArrayList<>();

    public static final List<String> UNBOUND = new CopyOnWriteArrayList<>();

    private static volatile int errorCode;

    private SessionServiceST() {
    }

    public static int createSessionServer(String pkgName, String sessionName, ISessionListenerST listener,
            String path) {
        SERVERS.put(sessionName, listener);
        return 0;
    }

    public static int unbindRemoteService(String pkgName, String className) {
        UNBOUND.add(pkgName + "/" + className);
        return 0;
    }

    public static SessionST openSession(String mySessionName, String peerSessionName, String nodeId,
            SessionAttribute attribute) {
        if (nodeId == null || !REACHABLE.contains(nodeId)) {
            errorCode = -1;
            return null;
        }
        errorCode = 0;
        SessionST session = new SessionST(mySessionName, peerSessionName, nodeId, false);
        SESSIONS.add(session);
        return session;
    }

    public static void closeSession(SessionST session) {
        session.close();
        SESSIONS.remove(session);
        ISessionListenerST listener = SERVERS.get(session.getMySessionName());
        if (listener != null && session.isServerSide()) {
            listener.onSessionClosed(session);
        }
    }

    public static int getErrorCode() {
        return errorCode;
    }

    /** A peer opens a session to the server of that name; the server's listener is told. */
    public static SessionST peerOpens(String sessionName, String peerNodeId) {
        SessionST session = new SessionST(sessionName, sessionName, peerNodeId, true);
        SESSIONS.add(session);
        SERVERS.get(sessionName).onSessionOpened(session);
        return session;
    }

    /** A peer sends bytes on its session; the server's listener receives them. */
    public static void peerSends(SessionST session, byte[] data) {
        SERVERS.get(session.getMySessionName()).onBytesReceived(session, data);
    }
}
