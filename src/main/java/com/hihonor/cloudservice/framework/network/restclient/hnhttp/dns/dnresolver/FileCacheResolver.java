/*
 * Looks a host up in the file-backed cache through CacheManager.loadDomainResult, registering with
 * DNResolver as type 6 under the "dns_file_load" label and with no callback.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.cache.CacheManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.hihonor.framework.common.Logger;

/**
 * 文件缓存解析器.
 *
 */
public class FileCacheResolver extends DNResolver {

    public FileCacheResolver(String host) {
        super(host, 6, "dns_file_load");
    }

    @Override
    public DomainResult query() {
        Logger.v("FileCacheResolver", "Resolve to File Cache, host: %s", host);
        return CacheManager.loadDomainResult(host);
    }
}
