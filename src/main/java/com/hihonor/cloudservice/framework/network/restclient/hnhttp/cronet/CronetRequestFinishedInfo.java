/*
 * Holds the finished-request data for Cronet tasks: the type tag "type_cronet", an EditableMetrics
 * made per instance, and one CronetMetricsTime. Both time-metrics getters return that one object,
 * so a time set through either getter is seen through the other.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.cronet;

import com.hihonor.cloudservice.framework.network.restclient.hianalytics.BaseRequestFinishedInfo;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.EditableMetrics;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.EditableMetricsTime;

public class CronetRequestFinishedInfo extends BaseRequestFinishedInfo {
    public EditableMetricsTime timeMetrics = new CronetMetricsTime();

    public EditableMetrics metrics;

    public CronetRequestFinishedInfo() {
        metrics = new EditableMetrics();
    }

    @Override
    public String getType() {
        return "type_cronet";
    }

    @Override
    public EditableMetrics getMetrics() {
        return metrics;
    }

    @Override
    public EditableMetricsTime getTimeMetrics() {
        return timeMetrics;
    }

    @Override
    public EditableMetricsTime getMetricsTime() {
        return timeMetrics;
    }

    /**
     * Keeps start and end times as plain fields; the Cronet request listener stores the end time
     * through setEndTime when the request finishes.
     */
    public static class CronetMetricsTime extends EditableMetricsTime {
        public long startTime;

        public long endTime;

        @Override
        public void setEndTime(long time) {
            this.endTime = time;
        }

        @Override
        public long getStartTime() {
            return startTime;
        }

        @Override
        public long getEndTime() {
            return endTime;
        }
    }
}
