package com.hihonor.hmf.orb;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sessions by client id. A new session for the same client replaces and releases the old one.
 */
public final class RemoteSessionManager {
    private static final Map<String, RemoteSession> SESSIONS = new ConcurrentHashMap<>();

    private RemoteSessionManager() {
    }

    public static RemoteSession createSession(String id) {
        RemoteSession session = new RemoteSession();
        RemoteSession old = SESSIONS.put(id, session);
        if (old != null) {
            old.release();
        }
        return session;
    }

    public static void removeSession(String id) {
        RemoteSession old = SESSIONS.remove(id);
        if (old != null) {
            old.release();
        }
    }

    public static RemoteSession getSession(String id) {
        return SESSIONS.get(id);
    }
}
