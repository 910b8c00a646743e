/*
 * Source-4 resolver: it asks the platform InetAddress lookup for every address of the host and
 * turns them into a DomainResult through DnsUtil.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsUtil;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.hihonor.framework.common.Logger;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Resolves with the system resolver (source 4).
 */
public class LocalDNSResolver extends DNResolver {
    public LocalDNSResolver(String host, String queryType, DNResolverCallback callback) {
        super(host, 4, queryType, callback);
    }

    @Override
    public DomainResult query() {
        try {
            return DnsUtil.fromAddresses(InetAddress.getAllByName(host));
        } catch (UnknownHostException | IllegalArgumentException e) {
            // An unknown host or a rejected host string gives an empty result instead of an
            // exception, so execute skips the callback and nothing is cached.
            Logger.w("LocalDNSResolver", "local resolve failed: " + host);
            return new DomainResult();
        }
    }
}
