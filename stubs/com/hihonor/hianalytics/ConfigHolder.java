package com.hihonor.hianalytics;

import android.content.Context;

/* Stand-in for a class of the vendor HiAnalytics SDK (not in the tree): small working version. */
public final class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();

    private final DeviceInfoCache deviceInfoCache = new DeviceInfoCache();
    private Context context;

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public DeviceInfoCache getDeviceInfoCache() {
        return deviceInfoCache;
    }

    /** The SDK's init keeps the application context here for the preference helpers. */
    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
