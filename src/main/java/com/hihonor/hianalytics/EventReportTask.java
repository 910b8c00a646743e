/*
 * Reads stored user and app-action events for one tag and type, or for everything in flush mode,
 * sends them, then clears the stored events and schedules the next report. run chooses the storage
 * key and mode. The small helpers route each read, clear and common-data lookup to the V2 or older
 * preferences store according to isV2Storage, and sendRecords hands each record list to an
 * EventUploadTask. The clear and the reschedule happen only when data was read and is non-empty.
 */
package com.hihonor.hianalytics;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.hianalytics.util.SpHelper;
import com.hihonor.hianalytics.util.V2SpHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reports stored events and clears them afterwards.
 */
public final class EventReportTask implements ReportTask {
    public Context context;

    public String eventKey;

    public String eventType;

    public String appId;

    public boolean isV2Storage;

    /**
     * Stays -1 unless a pending flush is detected, in which case run sets it to 1; it is passed to
     * the scheduler at the end of run.
     */
    public int resultCode = -1;

    public EventReportTask(Context context, String tag, String type, String appId, boolean isV2Storage) {
        this.context = context;
        eventKey = tag;
        eventType = type;
        this.appId = appId;
        this.isV2Storage = isV2Storage;
    }

    public final Map getAppActionData(String eventKeySp, boolean isFlush) {
        return isV2Storage ? V1StoreReader.readAppActionDataV2(context, eventKeySp, isFlush) :
                V1StoreReader.readAppActionData(context, eventKeySp, isFlush);

    }

    public final Map getUserData(String eventKeySp, boolean isFlush) {
        return isV2Storage ? V1StoreWriter.readUserDataV2(context, eventKeySp, isFlush) :
                V1StoreWriter.readUserData(context, eventKeySp, isFlush);
    }

    public final void sendRecords(String eventKeySp, List<EventRecord> records) {
        // Null or empty lists start no upload task.
        if (records != null && records.size() > 0) {
            EventRecord[] recordsArr = new EventRecord[records.size()];
            EventUploadTask eventUploadTask = new EventUploadTask(context, eventKeySp,
                    records.toArray(recordsArr), appId, "", new HashMap<>(), isV2Storage);
            eventUploadTask.execute();
        }
    }

    public final void clearStoredEvents(String eventKeySp, boolean isFlush) {
        if (isV2Storage) {
            V2SpHelper.clearEvents(eventKeySp, isFlush);
        } else {
            SpHelper.clearEvents(eventKeySp, isFlush);
        }
    }

    public final Map getCommonNc() {
        return isV2Storage ? V2SpHelper.readAll(V2SpHelper.getStore("common_nc")) :
                SpHelper.readAll(SpHelper.getPreferences("common_nc"));
    }

    @Override
    public void run() {
        if (isV2Storage) {
            V2SpHelper.prepareStore("stat_v2_1");
        }
        // The older store is prepared in both modes and the V2 store only in V2 mode, both before
        // isFlushPending is asked.
        SpHelper.prepareStore("stat_v2_1");
        String eventKeySp = eventKey;
        boolean isFlush = SpHelper.isFlushPending();
        // A pending flush takes precedence over tag and type; an empty tag and type also mean
        // flush but leave resultCode at -1.
        if (isFlush) {
            resultCode = 1;
        } else if (TextUtils.isEmpty(eventType) && TextUtils.isEmpty(eventKey)) {
            isFlush = true;
        } else {
            // A non-default tag paired with allType is rejected before anything is read or
            // cleared, and no report is scheduled.
            if (!"_default_config_tag".equals(eventKey) && "allType".equals(eventType)) {
                HiLog.warn("EventReportTask", "eventType UnKnown,Stop Report!");
                return;
            }
            // Other tags get the type as a suffix, e.g. tag app and type oper read and clear the
            // key app-oper; the default tag keeps its bare key.
            if (!("_default_config_tag".equals(eventKey) || "allType".equals(eventType))) {
                eventKeySp = eventKeySp + "-" + eventType;
            }
        }
        HiLog.debug("HianalyticsSDK", "run report.TAG : %s,TYPE: %s,isFlush=%b,eventKeySP=%s", eventKey, eventType,
                isFlush, eventKeySp);
        long startTime = System.currentTimeMillis();
        Map usersData = getUserData(eventKeySp, isFlush);
        HiLog.verbose("HianalyticsSDK", "EventReportTask usersData dataSize=" + (usersData == null ? null
                : usersData.size()) + ",spendTime=" + (System.currentTimeMillis() - startTime));
        startTime = System.currentTimeMillis();
        Map appActionDatas = getAppActionData(eventKeySp, isFlush);
        HiLog.verbose("HianalyticsSDK", "EventReportTask appActionDatas dataSzie=" + (appActionDatas != null ?
                appActionDatas.size() : null) + ",spendTime=" + (System.currentTimeMillis() - startTime));
        // Returning here skips both the clear and the reschedule, so the stored events stay for a
        // later run.
        if (usersData == null || appActionDatas == null) {
            HiLog.error("HianalyticsSDK", "Unknown anomaly,data error!");
            return;
        }
        if (usersData.size() == 0 && appActionDatas.size() == 0) {
            HiLog.error("HianalyticsSDK", "Unknown anomaly,No data send!");
            return;
        }
        EventDataMerger.mergeData(usersData, appActionDatas);
        if (isFlush) {
            // Flush mode sends the whole app-action map in one call, then sends user data once for
            // each registered event key with the same common_nc map.
            Map<String, String> commonNc = getCommonNc();
            ReportSender.getInstance().sendAppActionData(appActionDatas, appId, isV2Storage);
            for (String key : (Set<String>) EventKeyRegistry.getEventKeys()) {
                ReportSender.getInstance().sendUserData(key, commonNc);
            }
        } else {
            // Only the entry for this key is sent, one upload task per inner record list; a
            // missing entry sends nothing but still clears and reschedules.
            Map<String, List<EventRecord>> hashRecords = (Map<String, List<EventRecord>>) appActionDatas.get(eventKeySp);
            if (hashRecords != null) {
                HiLog.debug("HianalyticsSDK", "EventReportTask hanData function eventKeySP=%s, hashRecordsSize=%d",
                        eventKeySp, hashRecords.size());
                for (Map.Entry<String, List<EventRecord>> entry : hashRecords.entrySet()) {
                    sendRecords(eventKeySp, entry.getValue());
                }
            }
        }
        HiLog.debug("HianalyticsSDK", "EventReportTask hanData endReportRun and StartClear eventKeySP=%s ", eventKeySp);
        // Clearing uses the same key and flush mode as the reads, so it targets the data just
        // read.
        clearStoredEvents(eventKeySp, isFlush);
        ReportScheduler.getInstance(context).schedule(ReportStrategy.getDefaultStrategy(), resultCode);
    }
}
