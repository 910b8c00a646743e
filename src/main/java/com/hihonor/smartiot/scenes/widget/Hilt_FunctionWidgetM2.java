/*
 * Injects the dependencies of FunctionWidgetM2 on the first broadcast this receiver instance gets,
 * before SuggestionWidget handles it.
 */
package com.hihonor.smartiot.scenes.widget;

import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

//CHECKSTYLE:OFF
/**
 * The Hilt_FunctionWidgetM2
 */
public abstract class Hilt_FunctionWidgetM2 extends SuggestionWidget {
    public volatile boolean injected = false;

    public final Object injectedLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs before super.onReceive so injected fields are ready for it.
        inject(context);
        super.onReceive(context, intent);
    }

    public void inject(Context context) {
        // The volatile read avoids the lock once injected; the inner check under the lock stops a
        // racing thread from injecting again.
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    ((FunctionWidgetM2_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context))
                            .inject(UnsafeCasts.<FunctionWidgetM2>unsafeCast(this));
                    injected = true;
                }
            }
        }
    }
}
