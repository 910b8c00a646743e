package com.hihonor.hianalytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.hihonor.hianalytics.util.SpHelper;
import com.hihonor.hianalytics.util.V2SpHelper;

import java.util.HashMap;
import java.util.Map;

/* Stand-in for a class of the vendor HiAnalytics SDK (not in the tree): small working version. */
public final class V1StoreWriter {
    /** User events (JSON arrays by key) kept beside the event store in "user_" + its name. */
    public static Map<String, String> readUserData(Context context, String eventKey, boolean isFlush) {
        return read(SpHelper.getPreferences("user_" + SpHelper.getEventStore()), eventKey, isFlush);
    }

    public static Map<String, String> readUserDataV2(Context context, String eventKey, boolean isFlush) {
        return read(V2SpHelper.getStore("user_" + V2SpHelper.getEventStore()), eventKey, isFlush);
    }

    static Map<String, String> read(SharedPreferences store, String eventKey, boolean isFlush) {
        if (store == null) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
            if (isFlush || entry.getKey().equals(eventKey)) {
                result.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return result;
    }
}
