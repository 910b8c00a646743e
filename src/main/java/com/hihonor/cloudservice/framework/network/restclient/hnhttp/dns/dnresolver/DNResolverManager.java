package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DNManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.httpdns.HttpDnsClient;
import com.hihonor.framework.common.ExecutorsUtils;

import java.util.concurrent.ExecutorService;

/**
 * Picks the resolver of a source and runs it.
 */
public final class DNResolverManager {
    private static final ExecutorService EXECUTOR = ExecutorsUtils.newCachedThreadPool("dns_resolve");

    /** Runs the resolver; a non-empty result is stamped with its source and given to the callback. */
    public static DomainResult execute(DNResolver resolver) {
        DomainResult result = resolver.query();
        if (result == null) {
            result = new DomainResult();
        }
        if (!result.isEmpty()) {
            result.setSource(resolver.source);
            if (resolver.callback != null) {
                resolver.callback.onResult(resolver.host, result);
            }
        }
        return result;
    }

    /**
     * Resolves by the source: 4 local (racing DNKeeper when there is one), 5 DNKeeper, 6 file
     * cache, 7 HttpDNS, 8 the HttpDNS emergency addresses.
     */
    public static DomainResult resolve(String host, int source) {
        switch (source) {
            case 5:
                return Dns.dnKeeperResolver.resolve(host);
            case 6:
                return Dns.fileCacheResolver.resolve(host);
            case 7:
                return Dns.httpDnsResolver.resolve(host);
            case 8:
                HttpDnsClient client = DNManager.getInstance().getHttpDnsClient();
                return client == null ? new DomainResult() : client.queryEmergency(host);
            default:
                if (DNManager.getInstance().getDnKeeper() != null) {
                    return new DnsCallable(host, EXECUTOR).call();
                }
                return Dns.localQueryResolver.resolve(host);
        }
    }

    /** Refreshes the host's cached answer in the background. */
    public static void resolveAsync(final String host, final String queryType) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                execute(new LocalDNSResolver(host, queryType, new DNResolver.DefaultDNResolverCallback()));
            }
        });
    }
}
