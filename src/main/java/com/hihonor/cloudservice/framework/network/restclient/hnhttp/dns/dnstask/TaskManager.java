/*
 * Singleton that looks up a host with the platform resolver, records the answer in CacheManager as
 * a source-4 result and returns the addresses as a list.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnstask;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsUtil;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.cache.CacheManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the system resolver for a host and keeps its answer in the caches.
 */
public final class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public List<InetAddress> search(String host) throws UnknownHostException {
        // An unknown host throws UnknownHostException here, before anything is cached.
        InetAddress[] addresses = InetAddress.getAllByName(host);
        DomainResult result = DnsUtil.fromAddresses(addresses);
        // Stamped by hand because this path doesn't go through DNResolverManager.execute, which
        // would otherwise set the source.
        result.setSource(4);
        CacheManager.saveCache(host, result);
        // Arrays.asList gives a fixed-size list backed by the array.
        return Arrays.asList(addresses);
    }
}
