package com.hihonor.hianalytics.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.hihonor.hianalytics.ConfigHolder;

import java.util.HashMap;
import java.util.Map;

/* Stand-in for a class of the vendor HiAnalytics SDK (not in the tree): small working version. */
public final class SpHelper {
    /** Preferences holding the pending-flush flag (key "pending"). */
    public static final String FLUSH_STORE = "stat_flush";

    private static String eventStore = "stat_v2_1";

    public static SharedPreferences getPreferences(String name) {
        Context context = ConfigHolder.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putString(String name, String key, String value) {
        SharedPreferences preferences = getPreferences(name);
        if (preferences != null) {
            preferences.edit().putString(key, value).commit();
        }
    }

    /** Selects the store that events are read from and cleared in. */
    public static void prepareStore(String name) {
        eventStore = name;
    }

    public static String getEventStore() {
        return eventStore;
    }

    public static boolean isFlushPending() {
        SharedPreferences preferences = getPreferences(FLUSH_STORE);
        return preferences != null && preferences.getBoolean("pending", false);
    }

    /** Removes the events of one key, or on a flush every event and the pending flag. */
    public static void clearEvents(String eventKey, boolean isFlush) {
        clear(getPreferences(eventStore), eventKey, isFlush);
        clear(getPreferences("user_" + eventStore), eventKey, isFlush);
        if (isFlush) {
            clear(getPreferences(FLUSH_STORE), null, true);
        }
    }

    static void clear(SharedPreferences preferences, String eventKey, boolean isFlush) {
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (isFlush) {
            editor.clear();
        } else {
            editor.remove(eventKey);
        }
        editor.commit();
    }

    public static Map<String, ?> readAll(SharedPreferences preferences) {
        return preferences == null ? new HashMap<String, Object>() : new HashMap<>(preferences.getAll());
    }
}
