package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

/**
 * Timeouts (milliseconds), pool limits and retry settings of a client or of one request.
 */
public final class ClientConfiguration {
    private final int connectTimeout;
    private final int readTimeout;
    private final int writeTimeout;
    private final int callTimeout;
    private final int pingInterval;
    private final int connectionAttemptDelay;
    private final int retryTimeOnConnectionFailure;
    private final int maxRequests;
    private final int maxRequestsPerHost;
    private final int maxIdle;
    private final int keepAlive;
    private final boolean followRedirects;

    private ClientConfiguration(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.callTimeout = builder.callTimeout;
        this.pingInterval = builder.pingInterval;
        this.connectionAttemptDelay = builder.connectionAttemptDelay;
        this.retryTimeOnConnectionFailure = builder.retryTimeOnConnectionFailure;
        this.maxRequests = builder.maxRequests;
        this.maxRequestsPerHost = builder.maxRequestsPerHost;
        this.maxIdle = builder.maxIdle;
        this.keepAlive = builder.keepAlive;
        this.followRedirects = builder.followRedirects;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public int getCallTimeout() {
        return callTimeout;
    }

    public int getPingInterval() {
        return pingInterval;
    }

    public int getConnectionAttemptDelay() {
        return connectionAttemptDelay;
    }

    public int getRetryTimeOnConnectionFailure() {
        return retryTimeOnConnectionFailure;
    }

    public int getMaxRequests() {
        return maxRequests;
    }

    public int getMaxIdle() {
        return maxIdle;
    }

    public int getKeepAlive() {
        return keepAlive;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.connectTimeout = connectTimeout;
        builder.readTimeout = readTimeout;
        builder.writeTimeout = writeTimeout;
        builder.callTimeout = callTimeout;
        builder.pingInterval = pingInterval;
        builder.connectionAttemptDelay = connectionAttemptDelay;
        builder.retryTimeOnConnectionFailure = retryTimeOnConnectionFailure;
        builder.maxRequests = maxRequests;
        builder.maxRequestsPerHost = maxRequestsPerHost;
        builder.maxIdle = maxIdle;
        builder.keepAlive = keepAlive;
        builder.followRedirects = followRedirects;
        return builder;
    }

    public static final class Builder {
        private int connectTimeout = 10000;
        private int readTimeout = 10000;
        private int writeTimeout = 10000;
        private int callTimeout = 0;
        private int pingInterval = 0;
        private int connectionAttemptDelay = 500;
        private int retryTimeOnConnectionFailure = 1;
        private int maxRequests = 64;
        private int maxRequestsPerHost = 5;
        private int maxIdle = 8;
        private int keepAlive = 5;
        private boolean followRedirects = true;

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setWriteTimeout(int writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public Builder setPingInterval(int pingInterval) {
            this.pingInterval = pingInterval;
            return this;
        }

        public Builder setConnectionAttemptDelay(int connectionAttemptDelay) {
            this.connectionAttemptDelay = connectionAttemptDelay;
            return this;
        }

        public Builder setRetryTimeOnConnectionFailure(int retryTimeOnConnectionFailure) {
            this.retryTimeOnConnectionFailure = retryTimeOnConnectionFailure;
            return this;
        }

        public Builder setMaxRequests(int maxRequests) {
            this.maxRequests = maxRequests;
            return this;
        }

        public Builder setMaxRequestsPerHost(int maxRequestsPerHost) {
            this.maxRequestsPerHost = maxRequestsPerHost;
            return this;
        }

        public Builder setMaxIdle(int maxIdle) {
            this.maxIdle = maxIdle;
            return this;
        }

        public Builder setFollowRedirects(boolean followRedirects) {
            this.followRedirects = followRedirects;
            return this;
        }

        public ClientConfiguration build() {
            return new ClientConfiguration(this);
        }
    }
}
