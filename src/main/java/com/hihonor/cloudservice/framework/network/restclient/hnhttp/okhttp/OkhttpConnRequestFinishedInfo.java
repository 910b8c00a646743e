/*
 * Request-finished info for OkHttp calls, tagged "type_okhttp". It exposes three mutable metric
 * objects for the event listener and the websocket adapter to fill.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.okhttp;

import com.hihonor.cloudservice.framework.network.restclient.hianalytics.BaseRequestFinishedInfo;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.EditableMetrics;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.EditableMetricsTime;

/**
 * Finished info of an OkHttp call, filled in by HttpEventListener.
 */
public class OkhttpConnRequestFinishedInfo extends BaseRequestFinishedInfo {
    public final EditableMetrics metrics = new EditableMetrics();
    public final EditableMetricsTime metricsTime = new EditableMetricsTime();
    /**
     * Built with true, unlike metricsTime; WebSocketListenerAdapter marks the secure-connect end
     * on this one.
     */
    public final EditableMetricsTime metricsRealTime = new EditableMetricsTime(true);

    @Override
    public String getType() {
        return "type_okhttp";
    }

    @Override
    public EditableMetrics getMetrics() {
        return metrics;
    }

    @Override
    public EditableMetricsTime getMetricsTime() {
        return metricsTime;
    }

    /**
     * Returns the same object as getMetricsTime, so both getters see the same timings;
     * metricsRealTime is reachable only through getMetricsRealTime.
     */
    @Override
    public EditableMetricsTime getTimeMetrics() {
        return metricsTime;
    }

    public EditableMetricsTime getMetricsRealTime() {
        return metricsRealTime;
    }
}
