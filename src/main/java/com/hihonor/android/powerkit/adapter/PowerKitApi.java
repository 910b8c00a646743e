/*
 * Finds the first service that answers the power kit action, binds to it, and keeps the bound
 * interface in a volatile field that the connection callbacks set and clear. The
 * PowerKitConnection hears onServiceDisconnected at once when no service resolves or bindService
 * refuses; otherwise it follows the binding's connect and disconnect events. updatePolicy reads
 * that field, so calls made before connecting or after a disconnect return false and never reach
 * the service.
 */
package com.hihonor.android.powerkit.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.android.powerkit.PowerKitConnection;

import java.util.List;

/**
 * Binds the power kit service (the one answering the IPowerKitApi interface) and forwards policy
 * calls to it. Without a bound service every call answers false.
 */
public class PowerKitApi {
    private static final String SERVICE_ACTION = "com.hihonor.android.powerkit.adapter.IPowerKitApi";

    private volatile IPowerKitApi service;

    public PowerKitApi(Context context, PowerKitConnection connection) {
        Intent intent = new Intent(SERVICE_ACTION);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty() || services.get(0).serviceInfo == null) {
            connection.onServiceDisconnected();
            return;
        }
        // Naming the first match's package and class makes the intent explicit, as bindService
        // requires; when several services answer, all but the first are ignored.
        intent.setClassName(services.get(0).serviceInfo.packageName, services.get(0).serviceInfo.name);
        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IPowerKitApi.Stub.asInterface(binder);
                connection.onServiceConnected();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
                connection.onServiceDisconnected();
            }
        };
        if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            connection.onServiceDisconnected();
        }
    }

    /**
     * Applies (isApply) or releases the policy of resourceType for the calling package.
     */
    public boolean updatePolicy(Context context, boolean isApply, String resourceType, int state, long downTime,
            String packageName) throws RemoteException {
        // Copying the field to a local keeps the null check and the call on the same object, even
        // if a disconnect clears the field in between.
        IPowerKitApi api = service;
        if (api == null) {
            return false;
        }
        // The caller's own package name goes first; the packageName argument is passed on
        // unchanged after the other values.
        return api.applyRule(context.getPackageName(), isApply, resourceType, state, downTime, packageName);
    }
}
