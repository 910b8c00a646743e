package com.hihonor.secure.android.common.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/* Stand-in for the vendor secure-SDK receiver base: onReceive hands a non-null intent to onReceiveIntent(). */
public abstract class SafeBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            onReceiveIntent(context, intent);
        }
    }

    public abstract void onReceiveIntent(Context context, Intent intent);
}
