/*
 * Builds an event-record task that also saves the merged common and header data so a later report
 * can send it. The compressed merged string serves as the preferences key and the raw string as
 * the value, and the save happens before the inherited run.
 */
package com.hihonor.hianalytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.hianalytics.util.JsonCompressor;
import com.hihonor.hianalytics.util.SpHelper;

import java.util.Map;

import org.json.JSONException;

/**
 * Records an event and stores the merged common and header data in the common_nc preferences.
 */
public class EventRecordTaskEx extends BaseReportTask {
    public String commonAndHeader;

    public EventRecordTaskEx(Context context, String appId, int eventId, String eventSP, String eventSpKey,
            long timeOut, Map<String, String> commonInfo, Map<String, String> appHeaderInfo) throws JSONException {
        super(context, appId, eventId, eventSP, eventSpKey, timeOut);
        commonAndHeader = EventDataMerger.mergeCommonAndHeader(commonInfo, appHeaderInfo);
        if (TextUtils.isEmpty(commonAndHeader)) {
            HiLog.info("EventRecordTaskEx", "common and header Ex is empty");
        } else {
            // The compressed form replaces the inherited eventKey; when the merge is empty,
            // eventKey keeps whatever the base constructor set.
            eventKey = JsonCompressor.compress(commonAndHeader);
        }
    }

    @Override
    public void run() {
        HiLog.info("EventRecordTaskEx", "EventRecordTaskEx task is running");
        if (!TextUtils.isEmpty(eventKey)) {
            SharedPreferences sharedPreferences = SpHelper.getPreferences("common_nc");
            // The entry is written only when its key is absent, so identical common and header
            // data is stored once however many tasks run.
            if (sharedPreferences != null && !sharedPreferences.getAll().keySet().contains(eventKey)) {
                SpHelper.putString("common_nc", eventKey, commonAndHeader);
            }
        }
        super.run();
    }
}
