package com.hihonor.cloudservice.framework.common.hianalytics;

import com.hihonor.framework.common.ExecutorsUtils;
import com.hihonor.framework.common.Logger;

import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Hands the kit's analytics events to the analytics reporter. The reporter SDK is not bundled, so
 * each event is only logged, and none is kept.
 */
public final class HianalyticsHelper {
    private static final HianalyticsHelper INSTANCE = new HianalyticsHelper();

    private final ExecutorService reportExecutor = ExecutorsUtils.newSingleThreadExecutor("hianalytics_report");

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
        Logger.v("HianalyticsHelper", "report %s", eventId);
    }
}
