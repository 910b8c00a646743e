package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper;

import java.util.HashMap;
import java.util.List;

/**
 * DNKeeper interface.
 *
 */
public interface DNKeeper {
    /**
     * queryHostMap
     *
     * @param host host
     * @param keyList List
     * @param key key
     * @param defaultDelayMillis int
     * @return map of query results
     */
    HashMap<String, DomainResult> queryHostMap(String host, List<String> keyList, String key, int defaultDelayMillis);

    /**
     * queryDomainResult
     *
     * @param host host
     * @param key key
     * @param defaultDelayMillis defaultDelayMillis
     * @return DomainResult
     */
    DomainResult queryDomainResult(String host, String key, int defaultDelayMillis);

    /**
     * getCacheSize
     *
     * @return int
     */
    int getCacheSize();

    /**
     * isDomainSkipped
     *
     * @param url url
     * @return boolean
     */
    boolean isDomainSkipped(String url);

    /**
     * removeCache
     *
     * @param domain domain
     */
    void removeCache(String domain);
}
