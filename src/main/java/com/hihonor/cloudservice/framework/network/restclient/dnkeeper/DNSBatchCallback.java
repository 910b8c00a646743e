package com.hihonor.cloudservice.framework.network.restclient.dnkeeper;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsResult;

import java.util.HashMap;

/**
 * Dns batch query callback
 *
 */
public interface DNSBatchCallback {
    /**
     * batch dns result
     *
     * @param dnsResults batch dns results
     */
    void onBatchResult(HashMap<String, DnsResult> dnsResults);
}
