/*
 * Collects one analytics event's fields as strings in insertion order. Each put is synchronized
 * and returns this for chaining, and get hands out a copy.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.httpdns;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of one HttpDNS analytics event, as text.
 */
public class HttpDnsHianalyticsData {
    private final LinkedHashMap<String, String> data = new LinkedHashMap<>();

    /**
     * Numbers are stored as their decimal text. Putting a key again replaces its value but keeps
     * its first position in the order.
     */
    public synchronized HttpDnsHianalyticsData put(String key, long value) {
        data.put(key, String.valueOf(value));
        return this;
    }

    public synchronized HttpDnsHianalyticsData put(String key, int value) {
        data.put(key, String.valueOf(value));
        return this;
    }

    public synchronized HttpDnsHianalyticsData put(String key, String value) {
        data.put(key, value);
        return this;
    }

    public synchronized HttpDnsHianalyticsData put(Map<String, String> values) {
        data.putAll(values);
        return this;
    }

    /**
     * Returns a copy, so a caller can change or iterate it while other threads keep putting.
     */
    public synchronized LinkedHashMap<String, String> get() {
        return new LinkedHashMap<>(data);
    }
}
