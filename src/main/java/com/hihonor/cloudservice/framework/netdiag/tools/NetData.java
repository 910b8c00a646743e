/*
 * An immutable value for one detection result. DetectEventListener.handleData copies its four
 * fields into a DetectImpl, which it then sends to the dispatcher's handler.
 */
package com.hihonor.cloudservice.framework.netdiag.tools;

/**
 * One detection's data: its type, target domain, status code and time taken.
 */
public class NetData {
    private final int detectType;
    private final String domain;
    private final int statusCode;
    private final long totalTime;

    public NetData(int detectType, String domain, int statusCode, long totalTime) {
        this.detectType = detectType;
        this.domain = domain;
        this.statusCode = statusCode;
        this.totalTime = totalTime;
    }

    public int getDetectType() {
        return detectType;
    }

    public String getDomain() {
        return domain;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public long getTotalTime() {
        return totalTime;
    }
}
