package com.hihonor.cloudservice.framework.network.restclient.dnkeeper;

import android.content.Context;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Stand-in for the vendor DNKeeper client. The DNKeeper service cannot be had here, so every query
 * answers an empty result and callers fall back to the other sources; answers recorded earlier are
 * still served from the records.
 */
public final class DNKeeperManager {
    private static final DNKeeperManager INSTANCE = new DNKeeperManager();

    private final Map<String, RequestRecord> records = new ConcurrentHashMap<>();
    private final Set<String> skipped = ConcurrentHashMap.newKeySet();

    public static DNKeeperManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public RequestRecord getRequestRecord(String host) {
        return host == null ? null : records.get(host);
    }

    public Map<String, DnsResult> queryIpsBatch(Set<RequestHost> hosts) {
        Map<String, DnsResult> results = new HashMap<>();
        for (RequestHost host : hosts) {
            results.put(host.getDomainName(), queryIpsSync(host));
        }
        return results;
    }

    public DnsResult queryIpsSync(RequestHost host) {
        RequestRecord record = getRequestRecord(host.getDomainName());
        return record != null && !record.isExpired() ? record.getDnsResult() : new DnsResult();
    }

    /** Drops the recorded answer for a domain whose addresses just failed. */
    public void removeCache(String host) {
        if (host != null) {
            records.remove(host);
        }
    }

    /** Marks a domain that failed through DNKeeper; answers whether it was marked before. */
    public boolean isDomainSkipped(String host) {
        return host != null && !skipped.add(host);
    }
}
