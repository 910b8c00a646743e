package com.hihonor.cloudservice.framework.network.restclient.hianalytics;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What one request left behind: its host, response or failure, and the measured metrics and times.
 */
public abstract class RequestFinishedInfo {
    public abstract String getType();

    public abstract String getHost();

    public abstract Exception getException();

    public abstract Response getResponse();

    public abstract Metrics getMetrics();

    public abstract MetricsTime getMetricsTime();

    public abstract MetricsTime getTimeMetrics();

    /**
     * Connection facts of the request.
     */
    public static class Metrics {
        protected int dnsType;
        protected String protocol;
        protected final List<String> connectIps = new ArrayList<>();
        protected String successIp;
        protected int connectRetryTime;
        protected long requestByteCount;

        public int getDnsType() {
            return dnsType;
        }

        public String getProtocol() {
            return protocol;
        }

        public List<String> getConnectIps() {
            return Collections.unmodifiableList(connectIps);
        }
    }

    /**
     * Moments of the request's phases in milliseconds; 0 for a phase that did not happen.
     */
    public static class MetricsTime {
        protected long callStartTime;
        protected long callEndTime;
        protected long dnsStartTime;
        protected long dnsEndTime;
        protected long connectStartTime;
        protected long connectEndTime;
        protected long secureConnectStartTime;
        protected long secureConnectEndTime;
        protected long connectionAcquiredTime;
        protected long connectionReleasedTime;
        protected long requestHeadersStartTime;
        protected long requestHeadersEndTime;
        protected long requestBodyStartTime;
        protected long requestBodyEndTime;
        protected long responseHeadersStartTime;
        protected long responseHeadersEndTime;
        protected long responseBodyStartTime;
        protected long responseBodyEndTime;
        protected long ttfb;

        public long getCallStartTime() {
            return callStartTime;
        }

        public long getCallEndTime() {
            return callEndTime;
        }

        public long getDnsStartTime() {
            return dnsStartTime;
        }

        public long getDnsEndTime() {
            return dnsEndTime;
        }

        public long getConnectStartTime() {
            return connectStartTime;
        }

        public long getConnectEndTime() {
            return connectEndTime;
        }

        public long getSecureConnectStartTime() {
            return secureConnectStartTime;
        }

        public long getSecureConnectEndTime() {
            return secureConnectEndTime;
        }

        public long getConnectionAcquiredTime() {
            return connectionAcquiredTime;
        }

        public long getConnectionReleasedTime() {
            return connectionReleasedTime;
        }

        public long getRequestHeadersStartTime() {
            return requestHeadersStartTime;
        }

        public long getRequestHeadersEndTime() {
            return requestHeadersEndTime;
        }

        public long getRequestBodyStartTime() {
            return requestBodyStartTime;
        }

        public long getRequestBodyEndTime() {
            return requestBodyEndTime;
        }

        public long getResponseHeadersStartTime() {
            return responseHeadersStartTime;
        }

        public long getResponseHeadersEndTime() {
            return responseHeadersEndTime;
        }

        public long getResponseBodyStartTime() {
            return responseBodyStartTime;
        }

        public long getResponseBodyEndTime() {
            return responseBodyEndTime;
        }

        public long getStartTime() {
            return callStartTime;
        }

        public long getEndTime() {
            return callEndTime;
        }

        /** End minus start, or 0 while the call has not ended. */
        public long getTotalTime() {
            return getEndTime() > 0 && getStartTime() > 0 ? getEndTime() - getStartTime() : 0;
        }
    }
}
