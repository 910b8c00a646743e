package com.hihonor.hwddmp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

/**
 * NearbyAppManager receives a broadcast when the package is replaced.
 *
 */
public class NearbyAppManager {
    private static final String TAG = "MagicLink";

    /**
     * Static, but written only here; the singleton means it is set once.
     */
    private static String pkgName;

    private final Set<NearbyReplacedCallback> replacedCallbacks = new HashSet<>();

    private static volatile NearbyAppManager instance;

    private NearbyAppManager(@NonNull final Context context) {
        pkgName = NearbyBindUtils.getPackageName(context);

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addDataScheme("package");
        final BroadcastReceiver innerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (intent == null) {
                    return;
                }
                if (intent.getData() == null) {
                    return;
                }
                // Only the replacement of this app's own package fires callbacks; the
                // scheme-specific part of a "package:" URI is the package name.
                if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())
                        && pkgName.equals(intent.getData().getSchemeSpecificPart())) {
                    callCallbacks();
                }

            }
        };
        // Registered on the application context so the receiver is not tied to the caller's
        // lifetime.
        final Intent registerResult = context.getApplicationContext().registerReceiver(innerReceiver,
                intentFilter);
        if (registerResult == null) {
            Log.i(TAG, "register Nearby install receiver failed");
        }
    }

    /**
     * Synchronized with register and unregister; iterates a snapshot so a callback may change
     * the set. Callbacks run holding this lock on the broadcast's thread.
     */
    private synchronized void callCallbacks() {
        for (NearbyReplacedCallback callback : new HashSet<>(replacedCallbacks)) {
            callback.appReplaces();
        }
    }
    /**
     * getInstance
     *
     * @param context must not none
     * @return NearbyAppManager
     */
    public static NearbyAppManager getInstance(@NonNull final Context context) {
        // Double-checked locking relies on the volatile field; only the first caller's context is
        // used, later ones are ignored.
        if (instance == null) {
            synchronized (NearbyAppManager.class) {
                if (instance == null) {
                    instance = new NearbyAppManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * registerReplacedCallback
     *
     * @param callback callback to add
     * @return false if the callback was already registered
     */
    public synchronized boolean registerReplacedCallback(@NonNull final NearbyReplacedCallback callback) {
        // Duplicates are judged by the callback's equals and hashCode.
        if (replacedCallbacks.contains(callback)) {
            return false;
        }
        replacedCallbacks.add(callback);
        return true;
    }

    /**
     * unregisterReplacedCallback
     *
     * @param callback callback to remove
     * @return true if the callback was registered
     */
    public synchronized boolean unregisterReplacedCallback(@NonNull final NearbyReplacedCallback callback) {
        return replacedCallbacks.remove(callback);
    }

    public interface NearbyReplacedCallback {
        void appReplaces();
    }
}
