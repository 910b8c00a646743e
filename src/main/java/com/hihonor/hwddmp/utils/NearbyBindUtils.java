package com.hihonor.hwddmp.utils;

import android.content.Context;

/**
 * Picks the package whose services the SDK binds: the system nearby package when it is present
 * and trusted, otherwise this app.
 */
public final class NearbyBindUtils {
    private static final String NEARBY_PACKAGE = "com.hihonor.nearby";

    private NearbyBindUtils() {
    }

    public static String getPackageName(Context context) {
        return VersionUtils.isSystemNearbyExists(context) ? NEARBY_PACKAGE : context.getPackageName();
    }
}
