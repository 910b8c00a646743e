// Stand-in for the awareness service's snapshot kinds: whether the user is at home or at the
// workplace.
package com.hihonor.awareness.client.serviceInterface;

public class AwarenessSnapshot {
    public static final String AT_HOME = "isAtHome";

    public static final String IN_WORKPLACE = "isInWorkplace";

    private final String kind;

    private final String key;

    private AwarenessSnapshot(String kind, String key) {
        this.kind = kind;
        this.key = key;
    }

    public String getKind() {
        return kind;
    }

    public String getKey() {
        return key;
    }

    public static class Builder {
        public static AwarenessSnapshot isAtHome(String key) {
            return new AwarenessSnapshot(AT_HOME, key);
        }

        public static AwarenessSnapshot isInWorkplace(String key) {
            return new AwarenessSnapshot(IN_WORKPLACE, key);
        }
    }
}
