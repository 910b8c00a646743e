// Stand-in for the DMSDP kit: connecting binds a stand-in DMSDP service (DMSDPAdapter) and hands it
// to the kit services; "DvManager" is the only kit service. The peer side is driven through
// getDMSDPAdapter().
package com.hihonor.dmsdpsdk.dvproxy;

import android.content.Context;

import com.hihonor.dmsdpsdk.DMSDPAdapter;

public final class DvKit {
    private static final DvKit INSTANCE = new DvKit();

    private DMSDPAdapter adapter;

    private IDvKitConnectCallback callback;

    private DvKit() {
    }

    public static DvKit getInstance() {
        return INSTANCE;
    }

    public void connect(Context context, IDvKitConnectCallback connectCallback) {
        synchronized (this) {
            if (adapter == null) {
                adapter = new DMSDPAdapter(context, DMSDPAdapter.SERVICE_VERSION);
                DvManager.getInstance().onConnect(new VirtualService(context, adapter));
            }
            callback = connectCallback;
        }
        if (connectCallback != null) {
            connectCallback.onConnect(0);
        }
    }

    public VirtualManager getKitService(String name) {
        synchronized (this) {
            return adapter != null && "DvManager".equals(name) ? DvManager.getInstance() : null;
        }
    }

    public synchronized DMSDPAdapter getDMSDPAdapter() {
        return adapter;
    }

    public void disConnect() {
        IDvKitConnectCallback connectCallback;
        synchronized (this) {
            if (adapter == null) {
                return;
            }
            DvManager.getInstance().onDisConnect();
            adapter = null;
            connectCallback = callback;
            callback = null;
        }
        if (connectCallback != null) {
            connectCallback.onDisconnect();
        }
    }
}
