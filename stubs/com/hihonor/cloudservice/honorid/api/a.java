package com.hihonor.cloudservice.honorid.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import accountkit.client.internal.AidlService;

/*
 * Stand-in for the vendor account SDK's AIDL client manager. It resolves the service that answers
 * the AidlService action, binds it and hands out the interface once connected. Only a service in
 * this process (a local Binder carrying the interface) can be served; there is no IPC proxy. Work
 * waiting for the connection (whenConnected) runs once the service is connected.
 */
public final class a {
    private static a instance;

    private static final List<Runnable> WAITING = new ArrayList<>();

    private final Context context;
    private volatile AidlService service;
    private boolean binding;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = binder == null ? null : (AidlService) binder.queryLocalInterface(AidlService.DESCRIPTOR);
            List<Runnable> ready = new ArrayList<>();
            synchronized (a.class) {
                if (service != null) {
                    ready.addAll(WAITING);
                    WAITING.clear();
                }
            }
            ready.forEach(Runnable::run);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            synchronized (a.this) {
                binding = false;
            }
        }
    };

    private a(Context context) {
        this.context = context;
    }

    /** getInstance: the manager, binding the account service when it is not bound yet. */
    public static synchronized a getInstance(Context context) {
        if (context == null) {
            return null;
        }
        Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new a(appContext);
        }
        instance.bind();
        return instance;
    }

    private synchronized void bind() {
        if (binding) {
            return;
        }
        Intent intent = new Intent(AidlService.DESCRIPTOR);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty() || services.get(0).serviceInfo == null) {
            return;
        }
        intent.setComponent(new ComponentName(services.get(0).serviceInfo.packageName,
            services.get(0).serviceInfo.name));
        binding = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Runs the work now when the manager of this context (without one: the current manager) is
     * connected, else once a manager connects.
     */
    static void whenConnected(Context context, Runnable work) {
        synchronized (a.class) {
            a manager = context == null ? instance : getInstance(context);
            if (manager == null || !manager.isConnected()) {
                WAITING.add(work);
                return;
            }
        }
        work.run();
    }

    /** The bound service, or null. */
    public AidlService getService() {
        return service;
    }

    /** isConnected. */
    public boolean isConnected() {
        return service != null;
    }
}
