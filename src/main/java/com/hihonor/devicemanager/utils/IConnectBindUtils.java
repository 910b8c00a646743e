package com.hihonor.devicemanager.utils;

import android.content.Context;

/**
 * Names the caller's package for the device manager service.
 */
public final class IConnectBindUtils {
    private IConnectBindUtils() {
    }

    /**
     * The package of the context, or of its application when useAppContext is set.
     */
    public static String getPackageName(Context context, boolean useAppContext) {
        if (context == null) {
            return "";
        }
        return useAppContext && context.getApplicationContext() != null
                ? context.getApplicationContext().getPackageName() : context.getPackageName();
    }
}
