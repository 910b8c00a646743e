package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;

/**
 * Hears the result of one resolver run.
 */
public interface DNResolverCallback {
    void onResult(String host, DomainResult result);
}
