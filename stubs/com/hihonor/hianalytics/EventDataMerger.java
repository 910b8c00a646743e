package com.hihonor.hianalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* Stand-in for a class of the vendor HiAnalytics SDK (not in the tree): small working version. */
public final class EventDataMerger {
    /** {"common":{...},"header":{...}} of the non-empty maps, or "" when both are empty. */
    public static String mergeCommonAndHeader(Map<String, String> commonInfo, Map<String, String> headerInfo)
            throws JSONException {
        JSONObject merged = new JSONObject();
        if (commonInfo != null && !commonInfo.isEmpty()) {
            merged.put("common", new JSONObject(commonInfo));
        }
        if (headerInfo != null && !headerInfo.isEmpty()) {
            merged.put("header", new JSONObject(headerInfo));
        }
        return merged.length() == 0 ? "" : merged.toString();
    }

    /** Adds the user events (JSON arrays by key) into the app action groups of the same key. */
    public static void mergeData(Map<String, String> usersData, Map<String, Map<String, List<EventRecord>>> actions) {
        for (Map.Entry<String, String> entry : usersData.entrySet()) {
            Map<String, List<EventRecord>> groups = actions.get(entry.getKey());
            if (groups == null) {
                groups = new HashMap<>();
                actions.put(entry.getKey(), groups);
            }
            try {
                JSONArray array = new JSONArray(entry.getValue());
                for (int i = 0; i < array.length(); i++) {
                    V1StoreReader.addRecord(groups, EventRecord.fromJson(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                HiLog.warn("EventDataMerger", "user data does not parse: " + entry.getKey());
            }
        }
    }
}
