package com.hihonor.hianalytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.hihonor.hianalytics.util.SpHelper;

import org.json.JSONArray;
import org.json.JSONException;

/* Stand-in for a class of the vendor HiAnalytics SDK (not in the tree): small working version. */
public class BaseReportTask implements ReportTask {
    protected final Context context;
    protected final String appId;
    protected final int eventId;
    protected final String eventSP;
    protected final String eventSpKey;
    protected final long timeOut;

    /** The common_nc key the stored record points at. */
    public String eventKey;

    public BaseReportTask(Context context, String appId, int eventId, String eventSP, String eventSpKey,
            long timeOut) {
        this.context = context;
        this.appId = appId;
        this.eventId = eventId;
        this.eventSP = eventSP;
        this.eventSpKey = eventSpKey;
        this.timeOut = timeOut;
        this.eventKey = appId;
    }

    /** Appends the event to the key's list in the event store, dropping records older than timeOut. */
    @Override
    public void run() {
        SharedPreferences store = SpHelper.getPreferences(eventSP);
        if (store == null) {
            HiLog.error("BaseReportTask", "no context");
            return;
        }
        long now = System.currentTimeMillis();
        JSONArray kept = new JSONArray();
        try {
            JSONArray old = new JSONArray(store.getString(eventSpKey, "[]"));
            for (int i = 0; i < old.length(); i++) {
                if (now - old.getJSONObject(i).optLong("time") <= timeOut) {
                    kept.put(old.getJSONObject(i));
                }
            }
        } catch (JSONException e) {
            HiLog.warn("BaseReportTask", "stored events dropped: they do not parse");
        }
        try {
            kept.put(new EventRecord(eventId, eventKey, appId, now).toJson());
        } catch (JSONException e) {
            return;
        }
        store.edit().putString(eventSpKey, kept.toString()).commit();
        EventKeyRegistry.getEventKeys().add(eventSpKey);
    }
}
