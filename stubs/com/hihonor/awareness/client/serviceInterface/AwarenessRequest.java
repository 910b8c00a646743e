// Stand-in for the awareness service's request: add a (self-restoring) fence that fires as a
// broadcast with the given action, remove a fence, or read a snapshot.
package com.hihonor.awareness.client.serviceInterface;

import android.content.Context;

public class AwarenessRequest {
    public enum Kind { ADD_FENCE, REMOVE_FENCE, SNAPSHOT }

    private final Kind kind;

    private final AwarenessFence fence;

    private final String fenceKey;

    private final String action;

    private final AwarenessSnapshot snapshot;

    private final SnapshotRspListener snapshotListener;

    private WorkingEventListener workingEventListener;

    private AwarenessRequest(Builder builder) {
        kind = builder.kind;
        fence = builder.fence;
        fenceKey = builder.fenceKey;
        action = builder.action;
        snapshot = builder.snapshot;
        snapshotListener = builder.snapshotListener;
    }

    public Kind getKind() {
        return kind;
    }

    public AwarenessFence getFence() {
        return fence;
    }

    public String getFenceKey() {
        return fenceKey;
    }

    public String getAction() {
        return action;
    }

    public AwarenessSnapshot getSnapshot() {
        return snapshot;
    }

    public SnapshotRspListener getSnapshotListener() {
        return snapshotListener;
    }

    public WorkingEventListener getWorkingEventListener() {
        return workingEventListener;
    }

    public void setWorkingEventListener(WorkingEventListener listener) {
        this.workingEventListener = listener;
    }

    public static class Builder {
        private Kind kind;

        private AwarenessFence fence;

        private String fenceKey;

        private String action;

        private AwarenessSnapshot snapshot;

        private SnapshotRspListener snapshotListener;

        public static Builder addSelfRestoreFence(AwarenessFence fence, String action) {
            Builder builder = new Builder();
            builder.kind = Kind.ADD_FENCE;
            builder.fence = fence;
            builder.fenceKey = fence.getKey();
            builder.action = action;
            return builder;
        }

        public static Builder rmvFence(String key) {
            Builder builder = new Builder();
            builder.kind = Kind.REMOVE_FENCE;
            builder.fenceKey = key;
            return builder;
        }

        public static Builder getSnapshot(AwarenessSnapshot snapshot, SnapshotRspListener listener) {
            Builder builder = new Builder();
            builder.kind = Kind.SNAPSHOT;
            builder.snapshot = snapshot;
            builder.snapshotListener = listener;
            return builder;
        }

        public AwarenessRequest build(Context context) {
            return new AwarenessRequest(this);
        }
    }
}
