package com.hihonor.secure.android.common.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/* Stand-in for the vendor secure-SDK receiver base: onReceive hands a non-null intent to a(). */
public abstract class SafeBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            a(context, intent);
        }
    }

    public abstract void a(Context context, Intent intent);
}
