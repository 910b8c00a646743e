/*
 * Resolves host names for the DNKeeper interface by delegating to the shared DNKeeperManager and
 * converting each DnsResult it returns into a DomainResult. A single instance is created lazily
 * and shared. Building it initialises the manager with the application context, so the manager is
 * ready before any query method runs. Map lookups first reuse a stored, unexpired request record
 * for the source host, and run a batch query only when that record is missing, expired or has no
 * addresses. Single-domain lookups always query synchronously.
 */
package com.hihonor.cloudservice.framework.network.restclient.dnkeeper;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsResult;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DNKeeper;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.hihonor.framework.common.CheckParamUtils;
import com.hihonor.framework.common.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * DefaultDNKeeper
 */
public class DefaultDNKeeper implements DNKeeper {
    private static final String TAG = "DefaultDNKeeper";

    /**
     * Volatile so the double-checked locking in getInstance never lets another thread see a partly
     * built instance.
     */
    public static volatile DefaultDNKeeper instance;

    public QueryIpsDNSCallback queryIpsCallback = new QueryIpsDNSCallback();

    public static class QueryIpsDNSCallback implements DNSCallback {
        private QueryIpsDNSCallback() {
        }

        /**
         * Only logs the result; it takes no other action.
         */
        @Override
        public void onResult(DnsResult dnsResult) {
            Logger.v(TAG, "dnsResult: " + dnsResult);
        }
    }

    public Context context;

    public DefaultDNKeeper(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived instance does
        // not hold a short-lived component.
        this.context = context.getApplicationContext();
        // init DNKeeperManager first
        DNKeeperManager.getInstance().init(this.context);
    }

    /**
     * getInstance
     *
     * @param context Context
     * @return DefaultDNKeeper
     */
    public static DefaultDNKeeper getInstance(Context context) {
        // Only the context from the call that creates the instance is used; contexts passed to
        // later calls are ignored.
        CheckParamUtils.checkNotNull(context, "context == null");
        if (instance == null) {
            synchronized (DefaultDNKeeper.class) {
                if (instance == null) {
                    instance = new DefaultDNKeeper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public HashMap<String, DomainResult> queryHostMap(String srcHostName, List<String> domains, String interfaceId,
                                                      int optType) {
        HashMap<String, DomainResult> domainResults = new HashMap<>();
        // This path returns a map whose only key is srcHostName, whatever domains contains.
        if (!TextUtils.isEmpty(srcHostName)) {
            RequestRecord record = DNKeeperManager.getInstance().getRequestRecord(srcHostName);
            if (record != null && !record.isExpired() && !DNKeeperUtil.isIpListEmpty(record.getDnsResult())) {
                domainResults.put(srcHostName, toDomainResult(record.getDnsResult()));
                Logger.i(TAG, srcHostName + " queryIps from recordMap");
                return domainResults;
            }
        }
        // domains must not be null. Each entry becomes a request with acceleration on and optType
        // as text, so 3 becomes "3".
        Set<RequestHost> requestHosts = new HashSet<>();
        for (String domain : domains) {
            RequestHost requestHost = new RequestHost(domain);
            requestHost.setInterfaceId(interfaceId);
            requestHost.setOptType(optType + "");
            requestHost.enableAccelerate(true);
            requestHosts.add(requestHost);
        }
        Logger.d(TAG, "batch domains : " + Arrays.toString(domains.toArray()));
        Map<String, DnsResult> entryMap = DNKeeperManager.getInstance().queryIpsBatch(requestHosts);
        // Every returned entry is converted, including entries with no addresses, which become
        // empty DomainResults.
        for (Map.Entry<String, DnsResult> entry : entryMap.entrySet()) {
            DomainResult domainResult = toDomainResult(entry.getValue());
            domainResults.put(entry.getKey(), domainResult);
        }
        Logger.d(TAG, "batch domainResults : " + domainResults);
        return domainResults;
    }

    @Override
    public DomainResult queryDomainResult(String srcDomain, String interfaceId, int optType) {
        // A null or empty domain returns null without sending a query.
        if (TextUtils.isEmpty(srcDomain)) {
            return null;
        }
        RequestHost requestHost = new RequestHost(srcDomain);
        requestHost.setInterfaceId(interfaceId);
        requestHost.setOptType(optType + "");
        requestHost.enableAccelerate(true);
        DnsResult result = DNKeeperManager.getInstance().queryIpsSync(requestHost);
        return toDomainResult(result);
    }

    @Override
    public int getCacheSize() {
        return 40018300;
    }

    @Override
    public boolean isDomainSkipped(String host) {
        return DNKeeperManager.getInstance().isDomainSkipped(host);
    }

    @Override
    public void removeCache(String domain) {
        DNKeeperManager.getInstance().removeCache(domain);
    }

    public final DomainResult toDomainResult(DnsResult dnsResult) {
        DomainResult domainResult = new DomainResult();
        // When DNKeeperUtil reports no addresses, an empty DomainResult with no type or creation
        // time is returned instead of null.
        if (DNKeeperUtil.isIpListEmpty(dnsResult)) {
            return domainResult;
        }
        domainResult.setType(dnsResult.getType());
        domainResult.setCreateTime(dnsResult.getCreateTime());
        // Copies each address's value, type and ttl into a new DomainResult.Address, keeping the
        // original order.
        for (DnsResult.Address address : dnsResult.getAddressList()) {
            domainResult
                    .addAddress(new DomainResult.Address.Builder().value(address.getValue()).type(address.getType())
                            .ttl(address.getTtl()).build());
        }
        return domainResult;
    }
}
