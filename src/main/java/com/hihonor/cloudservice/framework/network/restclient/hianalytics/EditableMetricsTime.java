/*
 * Lets a request's listeners stamp each phase's start and end time. A flag fixed at construction
 * chooses the clock: wall-clock milliseconds, or elapsed real time since boot. Each mark method
 * overwrites its field with the current time, so calling it again keeps only the latest time.
 */
package com.hihonor.cloudservice.framework.network.restclient.hianalytics;

import android.os.SystemClock;

/**
 * Metrics times that the request's listeners fill in; wall-clock times, or elapsed real time when
 * made with realTime.
 */
public class EditableMetricsTime extends RequestFinishedInfo.MetricsTime {
    /**
     * Fixed for the object's life, so all its marks use one clock and durations between them can
     * be compared.
     */
    private final boolean realTime;

    public EditableMetricsTime() {
        this(false);
    }

    public EditableMetricsTime(boolean realTime) {
        this.realTime = realTime;
    }

    /**
     * Elapsed real time does not jump when the device clock is changed. Its values cannot be
     * compared with wall-clock times.
     */
    protected long now() {
        return realTime ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
    }

    public void markCallStart() {
        callStartTime = now();
    }

    public void markCallEnd() {
        callEndTime = now();
    }

    public void markDnsStart() {
        dnsStartTime = now();
    }

    public void markDnsEnd() {
        dnsEndTime = now();
    }

    public void markConnectStart() {
        connectStartTime = now();
    }

    public void markConnectEnd() {
        connectEndTime = now();
    }

    public void markSecureConnectStart() {
        secureConnectStartTime = now();
    }

    public void markSecureConnectEnd() {
        secureConnectEndTime = now();
    }

    public void markConnectionAcquired() {
        connectionAcquiredTime = now();
    }

    public void markConnectionReleased() {
        connectionReleasedTime = now();
    }

    public void markRequestHeadersStart() {
        requestHeadersStartTime = now();
    }

    public void markRequestHeadersEnd() {
        requestHeadersEndTime = now();
    }

    public void markRequestBodyStart() {
        requestBodyStartTime = now();
    }

    public void markRequestBodyEnd() {
        requestBodyEndTime = now();
    }

    public void markResponseHeadersStart() {
        responseHeadersStartTime = now();
    }

    public void markResponseHeadersEnd() {
        responseHeadersEndTime = now();
    }

    public void markResponseBodyStart() {
        responseBodyStartTime = now();
    }

    public void markResponseBodyEnd() {
        responseBodyEndTime = now();
    }

    /**
     * Stored as given; nothing here derives it from the marks.
     */
    public void setTtfb(long ttfb) {
        this.ttfb = ttfb;
    }

    /**
     * The caller's value must use the same clock as now(), otherwise durations taken from
     * callStartTime make no sense.
     */
    public void setEndTime(long time) {
        this.callEndTime = time;
    }
}
