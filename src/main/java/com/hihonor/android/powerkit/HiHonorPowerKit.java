/*
 * Entry point that owns one PowerKitApi built from a Context and a PowerKitConnection. It turns
 * policy apply and release requests into updatePolicy calls that carry a true or false flag.
 * getInstance hands out a lazily created shared instance, while the public constructor still
 * allows separate ones.
 */
package com.hihonor.android.powerkit;

import android.content.Context;
import android.os.RemoteException;

import com.hihonor.android.powerkit.adapter.PowerKitApi;

public class HiHonorPowerKit {
    public Context context;
    public PowerKitApi api = null;
    /**
     * Volatile, so the fully built instance becomes visible to threads that read it outside the
     * lock.
     */
    public static volatile HiHonorPowerKit instance = null;

    /**
     * Double-checked locking: only the first call that finds instance null constructs it, and
     * later calls return that same object and ignore their context and connection.
     */
    public static HiHonorPowerKit getInstance(Context context, PowerKitConnection connection) {
        if (instance == null) {
            synchronized (HiHonorPowerKit.class) {
                if (instance == null) {
                    instance = new HiHonorPowerKit(context, connection);
                }
            }
        }
        return instance;
    }

    /**
     * Builds the PowerKitApi right away, so the connection is handed over when the object is
     * created.
     */
    public HiHonorPowerKit(Context context, PowerKitConnection connection) {
        this.context = context;
        this.api = new PowerKitApi(context, connection);
    }

    public boolean applyPolicy(String resourceType, int state, long downTime, String packageName) throws RemoteException {
        // Apply passes true along with the caller's downTime and package name.
        return this.api.updatePolicy(this.context, true, resourceType, state, downTime, packageName);
    }

    public boolean releasePolicy(String resourceType, int state) throws RemoteException {
        // Release passes false, downTime -1 and a null package name.
        return this.api.updatePolicy(this.context, false, resourceType, state, -1, null);
    }
}
