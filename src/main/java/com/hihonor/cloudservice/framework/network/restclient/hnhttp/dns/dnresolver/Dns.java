/*
 * Defines the lookup contract, resolve(host) returning a DomainResult, and offers five ready-made
 * implementations as interface constants. Four of them each build one DNResolver subclass for the
 * host and run it synchronously through DNResolverManager.execute, returning whatever that
 * produces. The fallback constant first reuses the result DNManager already holds for the host and
 * only queries DNKeeper when that result is empty.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DNManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsInfo;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsUtil;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;

public interface Dns {

    /**
     * 本地dns解析.
     */
    Dns localQueryResolver = new Dns() {
        @Override
        public DomainResult resolve(String host) {
            return DNResolverManager.execute(new LocalDNSResolver(host, "dns_synchronous_query",
                    new DNResolver.DefaultDNResolverCallback()));
        }
    };

    /**
     * Dnkeeper dns解析.
     */
    Dns dnKeeperResolver = new Dns() {
        @Override
        public DomainResult resolve(String host) {
            return DNResolverManager.execute(new DNKeeperResolver(host, new DNResolver.DefaultDNResolverCallback()));
        }
    };

    /**
     * 文件缓存解析.
     */
    Dns fileCacheResolver = new Dns() {
        @Override
        public DomainResult resolve(String host) {
            return DNResolverManager.execute(new FileCacheResolver(host));
        }
    };

    /**
     * httpdns解析.
     */
    Dns httpDnsResolver = new Dns() {
        @Override
        public DomainResult resolve(String host) {
            // Unlike the local and DNKeeper constants, no DefaultDNResolverCallback is given here;
            // the callback argument is null.
            return DNResolverManager.execute(new HttpDnsResolver(host, "dns_synchronous_query", null));
        }
    };

    /**
     * Dnkeeper默认解析回退.
     */
    Dns dnKeeperFallbackResolver = new Dns() {
        @Override
        public DomainResult resolve(String host) {
            // A non-empty held result is returned as is, so no network query runs for hosts
            // DNManager already knows.
            DomainResult domainResult = DNManager.getInstance().getDomainResult(host);

            if (!DnsUtil.isEmptyResult(domainResult)) {
                return domainResult;
            }
            DnsInfo dnsInfo = DNManager.getInstance().getDnsInfo(host);
            // Before querying, the host's DnsInfo is switched to type 5, the same value
            // DnsCallable sets before its DNKeeper step; when DNManager has no DnsInfo for the
            // host this is skipped.
            if (dnsInfo != null && dnsInfo.getDnsType() != 5) {
                dnsInfo.setDnsType(5);
            }
            return DNResolverManager.execute(new DNKeeperResolver(host, new DNResolver.DefaultDNResolverCallback()));
        }
    };

    DomainResult resolve(String host);
}
