package com.hihonor.cloudservice.framework.network.util;

import android.content.Context;

/**
 * Holds the application context the network kit works with.
 */
public final class ContextUtil {
    private static volatile Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        // The application context outlives any activity the caller passes in.
        context = (ctx == null || ctx.getApplicationContext() == null) ? ctx : ctx.getApplicationContext();
    }
}
