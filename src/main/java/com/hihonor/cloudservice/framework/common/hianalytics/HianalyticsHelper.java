package com.hihonor.cloudservice.framework.common.hianalytics;

import com.hihonor.framework.common.ExecutorsUtils;
import com.hihonor.framework.common.Logger;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Hands the kit's analytics events to the analytics reporter. The reporter SDK is not bundled, so
 * the events are kept in order for whoever collects them.
 */
public final class HianalyticsHelper {
    private static final HianalyticsHelper INSTANCE = new HianalyticsHelper();

    private final ExecutorService reportExecutor = ExecutorsUtils.newSingleThreadExecutor("hianalytics_report");
    private final List<Map<String, String>> reported = new CopyOnWriteArrayList<>();

    public static HianalyticsHelper getInstance() {
        return INSTANCE;
    }

    public ExecutorService getReportExecutor() {
        return reportExecutor;
    }

    public void reportEvent(Map<String, String> data, String eventId) {
        if (data == null) {
            return;
        }
        Map<String, String> event = new LinkedHashMap<>(data);
        event.put("event_id", eventId);
        reported.add(Collections.unmodifiableMap(event));
        Logger.v("HianalyticsHelper", "report %s", eventId);
    }
}
