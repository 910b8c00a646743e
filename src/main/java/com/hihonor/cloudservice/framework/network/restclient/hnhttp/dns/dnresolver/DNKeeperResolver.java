/*
 * Resolver for source 5: it asks the DNKeeper held by DNManager for the host's addresses and
 * returns an empty DomainResult when no keeper is set or the keeper answers null.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DNManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DNKeeper;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;

/**
 * Resolves through the DNKeeper service (source 5); empty without one.
 */
public class DNKeeperResolver extends DNResolver {
    public DNKeeperResolver(String host, DNResolverCallback callback) {
        super(host, 5, "dns_dnkeeper_query", callback);
    }

    @Override
    public DomainResult query() {
        DNKeeper keeper = DNManager.getInstance().getDnKeeper();
        DomainResult result = keeper == null ? null : keeper.queryDomainResult(host, queryType, 0);
        // Never returns null, so DNResolverManager.execute sees an empty result and skips stamping
        // the source and calling back.
        return result == null ? new DomainResult() : result;
    }
}
