/*
 * Sends a download's statistics map to the analytics helper as one event.
 */
package com.hihonor.cloudservice.framework.network.download.internal.utils;

import com.hihonor.cloudservice.framework.common.hianalytics.HianalyticsHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports a download's statistics as the "networkkit_download" event.
 */
public final class HiAnalyticLog {
    public static void report(Map<String, String> params) {
        // The map is copied into a LinkedHashMap, so the helper gets its own map in the caller's
        // order. A null map throws.
        HianalyticsHelper.getInstance().reportEvent(new LinkedHashMap<>(params), "networkkit_download");
    }
}
