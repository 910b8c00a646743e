/*
 * Keeps the registry of stubs keyed by handle, with every read and change made while holding one
 * monitor. add refuses a handle that is already present. get looks a stub up by handle or by its
 * wrapped object. The delete methods remove one handle, all stubs of a session or all stubs of a
 * device, and each removal calls the stub's onRelease before dropping the map entry.
 */
package com.hihonor.hwddmp;

import android.util.Log;

import androidx.annotation.Nullable;

import com.hihonor.hwddmp.sessionservice.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RObjectStubMgr {
    private static final String TAG = "CtrlBus";
    /**
     * Because every stub wrapping null has handle 0, add accepts only one such stub.
     */
    private final HashMap<Long, RObjectStub> stubs = new HashMap<>();
    private final Object lock = new Object();

    public boolean delete(long handle) {
        synchronized (this.lock) {
            if (!this.stubs.containsKey(Long.valueOf(handle))) {
                Log.e(TAG, "object " + handle + " not exist");
                return false;
            }
            Log.v(TAG, "releasing stub by object " + handle);
            // deleteNoLock relies on its caller holding the monitor.
            deleteNoLock(handle);
            Log.v(TAG, "deleted stub: " + handle);
            return true;
        }
    }

    @Nullable
    public RObjectStub get(long handle) {
        synchronized (this.lock) {
            // An unknown handle is logged and returns null.
            if (!this.stubs.containsKey(Long.valueOf(handle))) {
                Log.e(TAG, "object " + handle + " not exist");
                return null;
            }
            return this.stubs.get(Long.valueOf(handle));
        }
    }

    @Nullable
    public RObjectStub get(Object o) {
        synchronized (this.lock) {
            for (RObjectStub stub : this.stubs.values()) {
                // A linear scan using the argument's equals, so o must be non-null; when two stubs
                // hold equal objects, the first in HashMap iteration order wins, and that order is
                // unspecified.
                if (o.equals(stub.getObject())) {
                    return stub;
                }
            }
            return null;
        }
    }

    public boolean delete(Session session) {
        synchronized (this.lock) {
            Log.v(TAG, "releasing stub by session " + session.toString());
            // Handles are collected first and removed afterwards, because removing from the
            // HashMap while iterating its values view would throw ConcurrentModificationException.
            List<Long> objects = new ArrayList<>();
            for (RObjectStub stub : this.stubs.values()) {
                if (stub.belongsTo(session)) {
                    objects.add(Long.valueOf(stub.getHandle()));
                }
            }
            for (Long handle : objects) {
                deleteNoLock(handle.longValue());
            }
            Log.v(TAG, "deleted stub: " + objects.size());
            // Always true, even when no stub matched.
            return true;
        }
    }

    private void deleteNoLock(long handle) {
        // The lookup uses the handle passed in rather than the stub's own handle, since onRelease
        // resets the stub's handle to 0.
        RObjectStub objStub = this.stubs.get(Long.valueOf(handle));
        if (objStub != null) {
            objStub.onRelease();
            this.stubs.remove(Long.valueOf(handle));
        }
    }

    public boolean add(RObjectStub objStub) {
        synchronized (this.lock) {
            // A duplicate handle leaves the existing stub in place and returns false.
            if (this.stubs.containsKey(Long.valueOf(objStub.getHandle()))) {
                return false;
            }
            this.stubs.put(Long.valueOf(objStub.getHandle()), objStub);
            Log.v(TAG, "RObjectStubMgr added: " + objStub.getHandle());
            return true;
        }
    }

    public void deleteByDeviceId(String deviceId) {
        synchronized (this.lock) {
            Log.v(TAG, "releasing stub by deviceId");
            List<Long> objects = new ArrayList<>();
            for (RObjectStub stub : this.stubs.values()) {
                // Stubs with no session match every device id, so they are removed here as well.
                if (stub.belongsTo(deviceId)) {
                    objects.add(Long.valueOf(stub.getHandle()));
                }
            }
            for (Long handle : objects) {
                deleteNoLock(handle.longValue());
            }
            Log.v(TAG, "deleted stub: " + objects.size());
        }
    }
}
