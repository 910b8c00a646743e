package com.hihonor.hianalytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.hihonor.hianalytics.util.SpHelper;
import com.hihonor.hianalytics.util.V2SpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/* Stand-in for a class of the vendor HiAnalytics SDK (not in the tree): small working version. */
public final class V1StoreReader {
    public static Map<String, Map<String, List<EventRecord>>> readAppActionData(Context context, String eventKey,
            boolean isFlush) {
        return read(SpHelper.getPreferences(SpHelper.getEventStore()), eventKey, isFlush);
    }

    public static Map<String, Map<String, List<EventRecord>>> readAppActionDataV2(Context context, String eventKey,
            boolean isFlush) {
        return read(V2SpHelper.getStore(V2SpHelper.getEventStore()), eventKey, isFlush);
    }

    /**
     * Events per stored key, grouped by their common_nc key; null when the store is missing or
     * holds a record that does not parse.
     */
    static Map<String, Map<String, List<EventRecord>>> read(SharedPreferences store, String eventKey,
            boolean isFlush) {
        if (store == null) {
            return null;
        }
        Map<String, Map<String, List<EventRecord>>> result = new HashMap<>();
        for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
            if (!isFlush && !entry.getKey().equals(eventKey)) {
                continue;
            }
            try {
                JSONArray array = new JSONArray(String.valueOf(entry.getValue()));
                Map<String, List<EventRecord>> groups = new HashMap<>();
                for (int i = 0; i < array.length(); i++) {
                    addRecord(groups, EventRecord.fromJson(array.getJSONObject(i)));
                }
                result.put(entry.getKey(), groups);
            } catch (JSONException e) {
                HiLog.error("V1StoreReader", "stored events do not parse");
                return null;
            }
        }
        return result;
    }

    static void addRecord(Map<String, List<EventRecord>> groups, EventRecord record) {
        List<EventRecord> list = groups.get(record.commonKey);
        if (list == null) {
            list = new ArrayList<>();
            groups.put(record.commonKey, list);
        }
        list.add(record);
    }
}
