/*
 * Injects the widget's dependencies once, before the superclass handles a broadcast: onReceive
 * calls inject, which gets the Hilt component from the context and hands it this object cast to
 * the concrete subclass.
 */
package com.hihonor.smartiot.scenes.widget;

import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

//CHECKSTYLE:OFF
/**
 * The Hilt_FunctionWidgetM4
 */
public abstract class Hilt_FunctionWidgetM4 extends SuggestionWidget {
    public volatile boolean injected = false;

    public final Object injectedLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
        super.onReceive(context, intent);
    }

    public void inject(Context context) {
        if (!injected) {
            synchronized (injectedLock) {
                // Rechecked under the lock so a thread that waited here does not inject a second
                // time.
                if (!injected) {
                    ((FunctionWidgetM4_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context))
                            .inject(UnsafeCasts.<FunctionWidgetM4>unsafeCast(this));
                    injected = true;
                }
            }
        }
    }
}
