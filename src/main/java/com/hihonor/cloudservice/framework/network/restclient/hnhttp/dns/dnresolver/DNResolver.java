/*
 * Base for the resolvers. Each subclass fixes its source number and query type and implements
 * query. DNResolverManager.execute runs query, stamps a non-empty result with source and hands it
 * to callback.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.cache.CacheManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;

/**
 * One way of resolving a host; run through DNResolverManager.
 */
public abstract class DNResolver {
    public final String host;
    public final int source;
    public final String queryType;
    public final DNResolverCallback callback;

    /**
     * Leaves callback null, so execute returns the result without anything caching it.
     */
    public DNResolver(String host, int source, String queryType) {
        this(host, source, queryType, null);
    }

    public DNResolver(String host, int source, String queryType, DNResolverCallback callback) {
        this.host = host;
        this.source = source;
        this.queryType = queryType;
        this.callback = callback;
    }

    public abstract DomainResult query();

    /**
     * Keeps a non-empty result in the caches.
     */
    public static class DefaultDNResolverCallback implements DNResolverCallback {
        @Override
        public void onResult(String host, DomainResult result) {
            // Only reached with non-empty results, because execute calls back only then; source is
            // already stamped at this point.
            CacheManager.saveCache(host, result);
        }
    }
}
