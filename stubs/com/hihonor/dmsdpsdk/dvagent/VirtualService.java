// Stand-in for the DMSDP kit's connected service: holds the adapter to the DMSDP service and the
// caller's context.
package com.hihonor.dmsdpsdk.dvagent;

import android.content.Context;

import com.hihonor.dmsdpsdk.DMSDPAdapter;

public class VirtualService {
    private final Context context;

    private final DMSDPAdapter adapter;

    public VirtualService(Context context, DMSDPAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    public DMSDPAdapter getDMSDPAdapter() {
        return adapter;
    }

    public Context getContext() {
        return context;
    }
}
