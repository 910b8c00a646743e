package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns;

/**
 * DNS config
 *
 */
public final class DnsConfig {
    /**
     * Cache strategy that is described by {@link FileCacheStrategy}
     */
    public static int dnsCacheStrategy = 2;

    /**
     * Cache time to live in milliseconds
     */
    public static long cacheTtl = 10 * 60 * 1000;

    /**
     * Network change strategy that is described by {@link NetworkChangeStrategy}
     */
    public static int networkStrategy = 0;


    /**
     * Marks a file cache strategy value.
     */
    public @interface FileCacheStrategy {
    }

    /**
     * Marks a network change strategy value.
     */
    public @interface NetworkChangeStrategy {
    }

    /**
     * Marks a DNS cache value.
     */
    public @interface DnsCache {
    }

    /**
     * get caching validation value
     *
     * @return valid cache default 10 minute
     */
    public static long getCacheTtl() {
        // The default is 10 * 60 * 1000 = 600,000 ms. DnsUtil.fromAddresses applies it as the ttl
        // of every address it builds.
        return cacheTtl;
    }

    /**
     * When this returns 1, DnsUtil.switchResolveSource moves source 5 to 6, whatever the switch
     * setting.
     */
    public static int getNetworkStrategy() {
        return networkStrategy;
    }


    /**
     * get dns cache strategy
     *
     * @return dns cache strategy
     */
    public static int getDnsCacheStrategy() {
        return dnsCacheStrategy;
    }

}
