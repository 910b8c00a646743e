/*
 * Analytics event round-tripped through JSON; fromJson gives defaults, not exceptions, for missing
 * fields.
 */
package com.hihonor.hianalytics;

import org.json.JSONException;
import org.json.JSONObject;

/* Stand-in for a class of the vendor HiAnalytics SDK (not in the tree): small working version. */
public final class EventRecord {
    public final int eventId;
    public final String commonKey;
    public final String appId;
    public final long time;

    public EventRecord(int eventId, String commonKey, String appId, long time) {
        this.eventId = eventId;
        this.commonKey = commonKey;
        this.appId = appId;
        this.time = time;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("event", eventId).put("common", commonKey)
            .put("appId", appId).put("time", time);
    }

    public static EventRecord fromJson(JSONObject json) {
        return new EventRecord(json.optInt("event"), json.optString("common"),
            json.optString("appId"), json.optLong("time"));
    }
}
