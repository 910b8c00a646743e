package com.hihonor.hianalytics;

import android.content.Context;

import java.util.Arrays;
import java.util.Map;

/* Stand-in for a class of the vendor HiAnalytics SDK (not in the tree): small working version. */
public final class EventUploadTask {
    private final String eventKey;
    private final EventRecord[] records;
    private final String appId;
    private final boolean isV2;

    public EventUploadTask(Context context, String eventKey, EventRecord[] records, String appId, String reserved,
            Map<String, String> headers, boolean isV2) {
        this.eventKey = eventKey;
        this.records = records;
        this.appId = appId;
        this.isV2 = isV2;
    }

    public void execute() {
        ReportSender.getInstance().send(ReportSender.payload(eventKey, appId, Arrays.asList(records), isV2));
    }
}
