/*
 * Adds setters to the request metrics so that listeners and interceptors can fill them in while
 * the request runs.
 */
package com.hihonor.cloudservice.framework.network.restclient.hianalytics;

/**
 * Metrics that the request's listeners and interceptors fill in.
 */
public class EditableMetrics extends RequestFinishedInfo.Metrics {
    public void setDnsType(int dnsType) {
        this.dnsType = dnsType;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * Adds to the list of IPs tried and replaces none, so each attempt leaves an entry.
     */
    public void setConnectIp(String ip) {
        this.connectIps.add(ip);
    }

    /**
     * Replaces any earlier value; the last IP set is the one kept.
     */
    public void setSuccessIp(String ip) {
        this.successIp = ip;
    }

    public void setConnectRetryTime(int connectRetryTime) {
        this.connectRetryTime = connectRetryTime;
    }

    public void setRequestByteCount(long requestByteCount) {
        this.requestByteCount = requestByteCount;
    }
}
