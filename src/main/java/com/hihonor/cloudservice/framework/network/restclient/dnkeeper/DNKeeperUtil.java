/*
 * Treats a null DNKeeper answer the same as one with an empty address list.
 */
package com.hihonor.cloudservice.framework.network.restclient.dnkeeper;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsResult;

/**
 * DNKeeper answer checks.
 */
public final class DNKeeperUtil {
    public static boolean isIpListEmpty(DnsResult dnsResult) {
        return dnsResult == null || dnsResult.getAddressList().isEmpty();
    }
}
