package com.hihonor.hianalytics;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stand-in for the vendor HiAnalytics report sender. The collection server cannot be had, so the
 * payloads it would post are kept in an outbox in order.
 */
public final class ReportSender {
    private static final ReportSender INSTANCE = new ReportSender();

    public final List<String> outbox = new CopyOnWriteArrayList<>();

    public static ReportSender getInstance() {
        return INSTANCE;
    }

    public void send(String payload) {
        outbox.add(payload);
    }

    /** One payload per stored key and common_nc group. */
    public void sendAppActionData(Map<String, Map<String, List<EventRecord>>> data, String appId, boolean isV2) {
        for (Map.Entry<String, Map<String, List<EventRecord>>> entry : data.entrySet()) {
            for (List<EventRecord> records : entry.getValue().values()) {
                send(payload(entry.getKey(), appId, records, isV2));
            }
        }
    }

    public void sendUserData(String eventKey, Map<String, String> commonNc) {
        send(userPayload(eventKey, commonNc));
    }

    static String userPayload(String eventKey, Map<String, String> commonNc) {
        try {
            return new JSONObject().put("key", eventKey).put("common", new JSONObject(commonNc)).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    static String payload(String eventKey, String appId, List<EventRecord> records, boolean isV2) {
        try {
            JSONArray events = new JSONArray();
            for (EventRecord record : records) {
                events.put(record.toJson());
            }
            return new JSONObject().put("key", eventKey).put("appid", appId).put("v2", isV2)
                .put("events", events).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
