/*
 * Pairs onRequestStart and onRequestEnd calls by trace id in a concurrent map. Successful requests
 * are forgotten, and each failure leaves a detection record in a shared AllDetectImpl.
 */
package com.hihonor.cloudservice.framework.netdiag;

import com.hihonor.cloudservice.framework.netdiag.info.AllDetectImpl;
import com.hihonor.cloudservice.framework.netdiag.info.DetectImpl;
import com.hihonor.framework.common.Logger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Follows the kit's requests by trace id; each failed request is kept as a detection (type 0).
 */
public final class NetDiagnosisManager {
    public static final int DETECT_TYPE_REQUEST = 0;

    private static final NetDiagnosisManager INSTANCE = new NetDiagnosisManager();

    private final ConcurrentHashMap<String, Long> started = new ConcurrentHashMap<>();
    private final AllDetectImpl failedRequests = new AllDetectImpl();

    public static NetDiagnosisManager getInstance() {
        return INSTANCE;
    }

    public void onRequestStart(String traceId, long startTime) {
        started.put(traceId, startTime);
    }

    public void onRequestEnd(String traceId, boolean success) {
        // Removing the entry on every end keeps the map from growing. An end with no matching
        // start, or a second end for the same id, finds null.
        Long start = started.remove(traceId);
        if (success) {
            return;
        }
        DetectImpl detect = new DetectImpl();
        detect.setDetectType(DETECT_TYPE_REQUEST);
        detect.setStatusCode(-1);
        // Total time is the current time minus the recorded start; for example, a start at 1000 ms
        // that ends at 1250 ms gives 250. With no recorded start it is 0.
        detect.setTotalTime(start == null ? 0 : System.currentTimeMillis() - start);
        failedRequests.addDetectMetrics(detect);
        Logger.v("NetDiagnosisManager", "request failed, trace " + traceId);
    }
}
