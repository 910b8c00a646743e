package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * The kit's resolver for the engines: DnsUtil's chain of caches and sources, bounded by a timeout.
 */
public class RCDns {
    public static final RCDns DEFAULT = new RCDns();

    /** The DNS phase may take at most this (ms); it bounds the HttpDNS wait. */
    public void setTimeout(int timeout) {
        DnsUtil.setRequestTimeout(timeout);
    }

    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        List<InetAddress> addresses = DnsUtil.resolve(hostname);
        if (addresses == null || addresses.isEmpty()) {
            throw new UnknownHostException("no address for " + hostname);
        }
        return addresses;
    }
}
