package com.hihonor.hianalytics.util;

import android.content.SharedPreferences;

import java.util.Map;

/* Stand-in for a class of the vendor HiAnalytics SDK (not in the tree): small working version. */
public final class V2SpHelper {
    /** The V2 stores are separate files, named after the V1 ones with a "v2_" prefix. */
    private static String eventStore = "stat_v2_1";

    public static SharedPreferences getStore(String name) {
        return SpHelper.getPreferences("v2_" + name);
    }

    public static void prepareStore(String name) {
        eventStore = name;
    }

    public static String getEventStore() {
        return eventStore;
    }

    public static void clearEvents(String eventKey, boolean isFlush) {
        SpHelper.clear(getStore(eventStore), eventKey, isFlush);
        SpHelper.clear(getStore("user_" + eventStore), eventKey, isFlush);
        if (isFlush) {
            SpHelper.clear(SpHelper.getPreferences(SpHelper.FLUSH_STORE), null, true);
        }
    }

    public static Map<String, ?> readAll(SharedPreferences store) {
        return SpHelper.readAll(store);
    }
}
