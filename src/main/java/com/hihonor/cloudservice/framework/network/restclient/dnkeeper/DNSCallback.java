/*
 * Receives the DnsResult of one DNKeeper lookup.
 */
package com.hihonor.cloudservice.framework.network.restclient.dnkeeper;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsResult;

/**
 * Hears a DNKeeper answer.
 */
public interface DNSCallback {
    void onResult(DnsResult dnsResult);
}
