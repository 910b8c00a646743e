/*
 * Injects the dependencies of ComfortableHomeProWidgetS on the first broadcast this receiver
 * instance gets, before SuggestionWidget handles it.
 */
package com.hihonor.smartiot.scenes.widget;

import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

//CHECKSTYLE:OFF
/**
 * The Hilt_ComfortableHomeProWidgetS
 */
public abstract class Hilt_ComfortableHomeProWidgetS extends SuggestionWidget {
    public volatile boolean injected = false;

    public final Object injectedLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection comes first, so injected fields are set before super.onReceive runs.
        inject(context);
        super.onReceive(context, intent);
    }

    public void inject(Context context) {
        // Double-checked: the volatile read avoids locking after injection, and the inner check
        // stops a second injection by a racing thread.
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    ((ComfortableHomeProWidgetS_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context))
                            .inject(UnsafeCasts.<ComfortableHomeProWidgetS>unsafeCast(this));
                    injected = true;
                }
            }
        }
    }
}
