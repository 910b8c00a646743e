/*
 * Describes one HTTP request: method, URL, headers, body, retry and streaming flags, tags, extra
 * info and a per-request client configuration. The nested Builder collects these values, and
 * build() copies them into a Request, turning the header and configuration builders into finished
 * objects. newBuilder goes the other way, so a request can be copied and altered. The timeout and
 * connection getters all read the stored ClientConfiguration. Most builder calls that change that
 * configuration also switch forceNetwork on.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.cache.CacheControl;
import com.hihonor.cloudservice.framework.network.restclient.Headers;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RequestFinishedInfo;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.url.HttpUrl;

import java.util.Collections;
import java.util.Map;

public class Request {
    /**
     * Parsed from the headers on the first getCacheControl call and reused afterwards; neither the
     * builder nor newBuilder sets it.
     */
    public CacheControl cacheControl;
    public ClientConfiguration clientConfig;
    public RequestBody body;
    public Headers headers;
    public RequestExtraInfo extraInfo;
    /**
     * Set to true by every configuration setter on the builder except followRedirects, unless
     * forceNetwork(false) is called after them.
     */
    public boolean forceNetwork;
    public boolean retryEnabled;
    public boolean streaming;
    public String method;
    /**
     * Either null or the read-only view stored by Builder.tags; newBuilder passes the same map on
     * instead of copying it.
     */
    public final Map tags;
    public HttpUrl url;

    /**
     * Reads the builder through its static accessors and builds the header and configuration
     * builders here, so the request holds finished Headers and ClientConfiguration objects rather
     * than builders.
     */
    private Request(Builder builder) {
        this.method = Builder.getMethod(builder);
        this.url = Builder.getUrl(builder);
        this.headers = Builder.getHeadersBuilder(builder).build();
        this.body = Builder.getBody(builder);
        this.retryEnabled = Builder.isRetryEnabled(builder);
        this.streaming = Builder.isStreaming(builder);
        this.clientConfig = Builder.getClientConfigBuilder(builder).build();
        this.forceNetwork = Builder.isForceNetwork(builder);
        this.tags = Builder.getTags(builder);
        this.extraInfo = Builder.getExtraInfo(builder);
    }

    public RequestBody getBody() {
        return this.body;
    }

    public CacheControl getCacheControl() {
        // Computed once per request; later calls return the cached object even if the headers
        // field has been reassigned since.
        if (this.cacheControl == null) {
            this.cacheControl = CacheControl.parse(this.headers);
        }
        return this.cacheControl;
    }

    public int getConnectTimeout() {
        // Delegates to the configuration built with this request, as do the other limit and
        // timeout getters below.
        return this.clientConfig.getConnectTimeout();
    }

    public int getReadTimeout() {
        return this.clientConfig.getReadTimeout();
    }

    public int getWriteTimeout() {
        return this.clientConfig.getWriteTimeout();
    }

    public Headers getHeaders() {
        return this.headers;
    }

    public String getMethod() {
        return this.method;
    }

    public int getCallTimeout() {
        return this.clientConfig.getCallTimeout();
    }

    public int getMaxRequests() {
        return this.clientConfig.getMaxRequests();
    }

    public Map getTags() {
        return this.tags;
    }

    public RequestExtraInfo getExtraInfo() {
        return this.extraInfo;
    }

    public RequestFinishedInfo getFinishedInfo() {
        // Needs extraInfo to be non-null; a fresh Builder supplies one, but setExtraInfo can store
        // null.
        return this.extraInfo.getFinishedInfo();
    }

    public int getKeepAlive() {
        return this.clientConfig.getKeepAlive();
    }

    public HttpUrl getUrl() {
        return this.url;
    }

    public int getMaxIdle() {
        return this.clientConfig.getMaxIdle();
    }

    public int getConnectionAttemptDelay() {
        return this.clientConfig.getConnectionAttemptDelay();
    }

    public int getPingInterval() {
        return this.clientConfig.getPingInterval();
    }

    public int getRetryTimeOnConnectionFailure() {
        return this.clientConfig.getRetryTimeOnConnectionFailure();
    }

    public boolean isFollowRedirects() {
        return this.clientConfig.isFollowRedirects();
    }

    public boolean isForceNetwork() {
        return this.forceNetwork;
    }

    public boolean isStreaming() {
        return this.streaming;
    }

    public Builder newBuilder() {
        // Headers and configuration become fresh builders seeded from this request, while body,
        // tags and extra info are the same objects; cacheControl is not carried over and will be
        // parsed again.
        Builder builder = new Builder();
        Builder.setMethod(builder, this.method);
        Builder.setUrl(builder, this.url);
        Builder.setHeadersBuilder(builder, this.headers.newBuilder());
        Builder.setBody(builder, this.body);
        Builder.setRetryEnabled(builder, this.retryEnabled);
        Builder.setStreaming(builder, this.streaming);
        Builder.setClientConfigBuilder(builder, this.clientConfig.newBuilder());
        Builder.setForceNetwork(builder, this.forceNetwork);
        Builder.setTags(builder, this.tags);
        Builder.setExtraInfo(builder, this.extraInfo);
        return builder;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public static final class Builder {
        public Headers.Builder headersBuilder;
        public HttpUrl url;
        public RequestBody body;
        public RequestExtraInfo extraInfo;
        public boolean forceNetwork;
        public boolean retryEnabled;
        public boolean streaming;
        public String method;
        public Map tags;
        public ClientConfiguration.Builder clientConfigBuilder = new ClientConfiguration.Builder();

        /**
         * Defaults are GET, retry on, forceNetwork off, empty headers, new extra info and a
         * default configuration builder; url, body and tags stay null until set.
         */
        public Builder() {
            this.forceNetwork = false;
            this.retryEnabled = true;
            this.method = "GET";
            this.headersBuilder = new Headers.Builder();
            this.extraInfo = new RequestExtraInfo();
        }

        /**
         * Static accessors and mutators used by Request's constructor and newBuilder; each setter
         * returns the value it stored rather than the builder.
         */
        public static String getMethod(Builder builder) {
            return builder.method;
        }

        public static String setMethod(Builder builder, String method) {
            builder.method = method;
            return method;
        }

        public static HttpUrl getUrl(Builder builder) {
            return builder.url;
        }

        public static HttpUrl setUrl(Builder builder, HttpUrl url) {
            builder.url = url;
            return url;
        }

        public static Headers.Builder getHeadersBuilder(Builder builder) {
            return builder.headersBuilder;
        }

        public static Headers.Builder setHeadersBuilder(Builder builder, Headers.Builder headersBuilder) {
            builder.headersBuilder = headersBuilder;
            return headersBuilder;
        }

        public static RequestBody getBody(Builder builder) {
            return builder.body;
        }

        public static RequestBody setBody(Builder builder, RequestBody body) {
            builder.body = body;
            return body;
        }

        public static boolean isRetryEnabled(Builder builder) {
            return builder.retryEnabled;
        }

        public static boolean setRetryEnabled(Builder builder, boolean retryEnabled) {
            builder.retryEnabled = retryEnabled;
            return retryEnabled;
        }

        public static boolean isStreaming(Builder builder) {
            return builder.streaming;
        }

        public static boolean setStreaming(Builder builder, boolean streaming) {
            builder.streaming = streaming;
            return streaming;
        }

        public static ClientConfiguration.Builder getClientConfigBuilder(Builder builder) {
            return builder.clientConfigBuilder;
        }

        public static ClientConfiguration.Builder setClientConfigBuilder(Builder builder, ClientConfiguration.Builder clientConfigBuilder) {
            builder.clientConfigBuilder = clientConfigBuilder;
            return clientConfigBuilder;
        }

        public static boolean isForceNetwork(Builder builder) {
            return builder.forceNetwork;
        }

        public static boolean setForceNetwork(Builder builder, boolean forceNetwork) {
            builder.forceNetwork = forceNetwork;
            return forceNetwork;
        }

        public static Map getTags(Builder builder) {
            return builder.tags;
        }

        public static Map setTags(Builder builder, Map tags) {
            builder.tags = tags;
            return tags;
        }

        public static RequestExtraInfo getExtraInfo(Builder builder) {
            return builder.extraInfo;
        }

        public static RequestExtraInfo setExtraInfo(Builder builder, RequestExtraInfo extraInfo) {
            builder.extraInfo = extraInfo;
            return extraInfo;
        }

        /**
         * Replaces the whole header builder, discarding any headers added earlier through
         * header().
         */
        public Builder headersBuilder(Headers.Builder builder) {
            this.headersBuilder = builder;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        /**
         * Also turns forceNetwork on: forceNetwork(false) followed by connectTimeout(5000) still
         * builds a request whose isForceNetwork() is true, so order matters when clearing it.
         */
        public Builder connectTimeout(int timeout) {
            this.clientConfigBuilder.setConnectTimeout(timeout);
            this.forceNetwork = true;
            return this;
        }

        public Builder readTimeout(int timeout) {
            this.clientConfigBuilder.setReadTimeout(timeout);
            this.forceNetwork = true;
            return this;
        }

        public Builder tags(Map map) {
            // A null map leaves earlier tags untouched; otherwise the stored value is a read-only
            // view, so later changes to the caller's map stay visible through it.
            if (map != null) {
                this.tags = Collections.unmodifiableMap(map);
            }
            return this;
        }

        public Builder body(RequestBody requestBody) {
            this.body = requestBody;
            return this;
        }

        public Builder writeTimeout(int timeout) {
            this.clientConfigBuilder.setWriteTimeout(timeout);
            this.forceNetwork = true;
            return this;
        }

        public Builder url(HttpUrl httpUrl) {
            this.url = httpUrl;
            return this;
        }

        public Builder urlString(String url) {
            this.url = new HttpUrl(url);
            return this;
        }

        public Builder setMaxIdle(int maxIdle) {
            this.clientConfigBuilder.setMaxIdle(maxIdle);
            this.forceNetwork = true;
            return this;
        }

        public Builder header(String name, String value) {
            this.headersBuilder.add(name, value);
            return this;
        }

        /**
         * Can be called repeatedly; each call makes a new Request from the builder's current
         * state.
         */
        public Request build() {
            return new Request(this);
        }

        public Builder clientConfig(ClientConfiguration clientConfiguration) {
            // Replaces the configuration builder wholesale, dropping any timeouts or limits set
            // earlier on this builder, and turns forceNetwork on.
            this.clientConfigBuilder = clientConfiguration.newBuilder();
            this.forceNetwork = true;
            return this;
        }

        public Builder connectionAttemptDelay(int delay) {
            this.clientConfigBuilder.setConnectionAttemptDelay(delay);
            this.forceNetwork = true;
            return this;
        }

        public Builder pingInterval(int interval) {
            this.clientConfigBuilder.setPingInterval(interval);
            this.forceNetwork = true;
            return this;
        }

        public Builder retryTimeOnConnectionFailure(int retryTime) {
            this.clientConfigBuilder.setRetryTimeOnConnectionFailure(retryTime);
            this.forceNetwork = true;
            return this;
        }

        public Builder followRedirects(boolean followRedirects) {
            // Unlike the other configuration setters, this one leaves forceNetwork as it is.
            this.clientConfigBuilder.setFollowRedirects(followRedirects);
            return this;
        }

        public Builder forceNetwork(boolean forceNetwork) {
            // Sets the flag directly; a configuration setter called later turns it back on.
            this.forceNetwork = forceNetwork;
            return this;
        }

        public Builder setMaxRequests(int maxRequests) {
            this.clientConfigBuilder.setMaxRequests(maxRequests);
            this.forceNetwork = true;
            return this;
        }

        public Builder setMaxRequestsPerHost(int maxRequestsPerHost) {
            this.clientConfigBuilder.setMaxRequestsPerHost(maxRequestsPerHost);
            this.forceNetwork = true;
            return this;
        }
    }
}
