/*
 * Keeps a DNKeeper answer together with the wall-clock time at which it expires.
 */
package com.hihonor.cloudservice.framework.network.restclient.dnkeeper;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsResult;

/**
 * A DNKeeper answer kept for a while.
 */
public class RequestRecord {
    private final DnsResult dnsResult;
    private final long expireTime;

    /**
     * With lifeMillis 60000, the record expires 60 seconds after it is made.
     */
    public RequestRecord(DnsResult dnsResult, long lifeMillis) {
        this.dnsResult = dnsResult;
        this.expireTime = System.currentTimeMillis() + lifeMillis;
    }

    public DnsResult getDnsResult() {
        return dnsResult;
    }

    public boolean isExpired() {
        // A change to the device clock moves the expiry, because it uses wall-clock time.
        return System.currentTimeMillis() >= expireTime;
    }
}
