/*
 * Resolves a host through the HttpDnsClient held by DNManager, registering with DNResolver as type
 * 7 under the caller's query type and callback. It returns an empty DomainResult, and logs a
 * warning, when no client is set or the client returns nothing.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DNManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsUtil;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.httpdns.HttpDnsClient;
import com.hihonor.framework.common.Logger;

/**
 * Httpdns解析器.
 *
 */
public class HttpDnsResolver extends DNResolver {

    public HttpDnsResolver(String host, String queryType, DNResolverCallback dnResolverCallback) {
        super(host, 7, queryType, dnResolverCallback);
    }

    @Override
    public DomainResult query() {
        // Default empty result covers the case where DNManager has no HttpDnsClient.
        DomainResult domainResult = new DomainResult();
        HttpDnsClient dnsClient = DNManager.getInstance().getHttpDnsClient();
        if (dnsClient != null) {
            domainResult = dnsClient.queryDomain(host);
        }
        // Only logs; the empty result is still returned rather than replaced.
        if (DnsUtil.isEmptyResult(domainResult)) {
            Logger.w("HttpDnsResolver", "Resolve from HttpDns is null, host: %s", host);
        }
        return domainResult;
    }
}
