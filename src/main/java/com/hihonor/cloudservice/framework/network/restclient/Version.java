package com.hihonor.cloudservice.framework.network.restclient;

import android.content.Context;
import android.os.Build;

/**
 * The kit's version and the default User-Agent it sends.
 */
public final class Version {
    public static final String VERSION = "4.0.18.300";

    public static String getVersion() {
        return VERSION;
    }

    /** "NetworkKit/version (Linux; Android release; model) package", package left out without a context. */
    public static String getUserAgent(Context context) {
        StringBuilder builder = new StringBuilder("NetworkKit/").append(VERSION)
            .append(" (Linux; Android ").append(Build.VERSION.RELEASE).append("; ").append(Build.MODEL).append(')');
        if (context != null) {
            builder.append(' ').append(context.getPackageName());
        }
        return builder.toString();
    }
}
