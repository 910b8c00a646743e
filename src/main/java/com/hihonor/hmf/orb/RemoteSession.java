/*
 * Maps handles to the remote targets one client holds. Handles come from IndexedObject's
 * process-wide counter, so no two sessions hand out the same handle.
 */
package com.hihonor.hmf.orb;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The targets one client holds, by handle.
 */
public class RemoteSession {
    private final Map<Long, RemoteTarget> targets = new ConcurrentHashMap<>();

    public RemoteTarget getTarget(long handle) {
        return targets.get(handle);
    }

    public void addObject(IndexedObject<?> object) {
        // An object that is not a RemoteTarget is skipped and gets no entry.
        if (object.getObject() instanceof RemoteTarget) {
            targets.put(object.getIndex(), (RemoteTarget) object.getObject());
        }
    }

    public long addTarget(RemoteTarget target) {
        IndexedObject<RemoteTarget> object = new IndexedObject<>(target);
        addObject(object);
        return object.getIndex();
    }

    /** Releases the targets that hold resources, such as stream subscriptions. */
    public void release() {
        // Only targets that are also Releasable are released; then every entry is dropped, so no
        // handle resolves any more.
        for (RemoteTarget target : targets.values()) {
            if (target instanceof Releasable) {
                ((Releasable) target).release();
            }
        }
        targets.clear();
    }
}
