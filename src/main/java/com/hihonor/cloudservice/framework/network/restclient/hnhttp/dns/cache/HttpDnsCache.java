/*
 * Keeps the latest HttpDNS answer for each domain in a concurrent map, so lookups and stores can
 * come from several threads without extra locking.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.cache;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.httpdns.HttpDnsResult;

import java.util.concurrent.ConcurrentHashMap;

/**
 * HttpDNS answers by domain, kept in memory.
 */
public class HttpDnsCache {
    private final ConcurrentHashMap<String, HttpDnsResult> results = new ConcurrentHashMap<>();

    public HttpDnsResult getResult(String domain) {
        return domain == null ? null : results.get(domain);
    }

    public void putResult(String domain, HttpDnsResult result) {
        // ConcurrentHashMap rejects null keys and values, so both are filtered here and a null
        // domain reads as absent; a later put for the same domain replaces the earlier answer.
        if (domain != null && result != null) {
            results.put(domain, result);
        }
    }
}
