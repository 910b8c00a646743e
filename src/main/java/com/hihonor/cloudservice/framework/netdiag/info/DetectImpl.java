/*
 * Mutable holder for one detection result, exposed both as public fields and through DetectMetrics
 * getters. Its start time is taken from the clock at construction, and the other fields keep their
 * defaults until the setters run.
 */
package com.hihonor.cloudservice.framework.netdiag.info;

import android.text.TextUtils;

/**
 * detect metrics
 *
 */
public class DetectImpl implements DetectMetrics {

    public int statusCode;

    public long totalTime;

    /**
     * Stays "unknown" unless setDomain receives a non-empty value.
     */
    public String domain = "unknown";

    /**
     * Stays -1 until setDetectType is called, so AllDetectImpl.addDetectMetrics would file an
     * unset result under key -1.
     */
    public int detectType = -1;

    /**
     * Has no setter; AllDetectImpl.getMinTimeStamp only counts it when it is positive.
     */
    public long detectStartTime = System.currentTimeMillis();

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public long getDetectStartTime() {
        return detectStartTime;
    }

    @Override
    public String getDomain() {
        return domain;
    }

    @Override
    public long getTotalTime() {
        return totalTime;
    }

    @Override
    public int getDetectType() {
        return detectType;
    }

    /**
     * set detect type.
     *
     * @param type int
     */
    public void setDetectType(int type) {
        this.detectType = type;
    }

    /**
     * set detect domain.
     *
     * @param domain String
     */
    public void setDomain(String domain) {
        // A null or empty argument leaves the current domain in place, so the default "unknown"
        // survives.
        if (!TextUtils.isEmpty(domain)) {
            this.domain = domain;
        }
    }

    /**
     * set detect statusCode.
     *
     * @param statusCode int
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * set detect totalTime.
     *
     * @param totalTime long
     */
    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public String toString() {
        return "DetectImpl{"
                + "detectType=" + detectType
                + ", statusCode=" + statusCode
                + ", totalTime=" + totalTime
                + ", detectStartTime=" + detectStartTime
                + ", domain=" + domain
                + '}';
    }
}
