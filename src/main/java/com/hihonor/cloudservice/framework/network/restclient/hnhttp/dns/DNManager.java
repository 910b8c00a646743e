package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns;

import android.content.Context;
import android.net.NetworkInfo;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.cache.CacheManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DNKeeper;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.httpdns.HttpDnsClient;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.network.NetworkStateReceiver;
import com.hihonor.framework.common.Logger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The DNS state of the kit: per host its resolve source, DNS type, cache flag and last failure, and
 * the DNKeeper and HttpDNS clients.
 */
public class DNManager {
    private static final DNManager INSTANCE = new DNManager();

    private final ConcurrentHashMap<String, DnsInfo> dnsInfos = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, DnsFail> dnsFails = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Integer> cacheFlags = new ConcurrentHashMap<>();
    private final DnsHelper dnsHelper = new DnsHelper();
    private volatile DNKeeper dnKeeper;
    private volatile HttpDnsClient httpDnsClient;
    private volatile boolean dnsEnabled = true;
    private volatile boolean switchEnabled = true;
    private volatile boolean clearCacheOnNetworkChange = true;

    public static DNManager getInstance() {
        return INSTANCE;
    }

    /** Takes the DNKeeper (may be null), starts the HttpDNS client and listens for network changes. */
    public void init(Context context, DNKeeper keeper) {
        this.dnKeeper = keeper;
        if (context != null) {
            CacheManager.init(context);
            httpDnsClient = new HttpDnsClient(context);
            NetworkStateReceiver.register(context);
        }
    }

    public DNKeeper getDnKeeper() {
        return dnKeeper;
    }

    public HttpDnsClient getHttpDnsClient() {
        return httpDnsClient;
    }

    public boolean isDnsEnabled() {
        return dnsEnabled;
    }

    /** Whether a failing DNKeeper source may switch to HttpDNS. */
    public boolean isSwitchEnabled() {
        return switchEnabled;
    }

    public boolean isClearCacheOnNetworkChange() {
        return clearCacheOnNetworkChange;
    }

    public DnsInfo getDnsInfo(String host) {
        return host == null ? null : dnsInfos.get(host);
    }

    public void setDnsInfo(String host, DnsInfo dnsInfo) {
        dnsInfos.put(host, dnsInfo);
    }

    /** The host's resolve source; local (4) until a failure switches it. */
    public int getDnsSource(String host) {
        DnsInfo dnsInfo = getDnsInfo(host);
        return dnsInfo == null ? 4 : dnsInfo.getSource();
    }

    public int getDnsType(String host) {
        DnsInfo dnsInfo = getDnsInfo(host);
        return dnsInfo == null ? 4 : dnsInfo.getDnsType();
    }

    public void setDnsType(String host, int dnsType) {
        DnsInfo dnsInfo = dnsInfos.get(host);
        if (dnsInfo == null) {
            dnsInfo = new DnsInfo();
            DnsInfo raced = dnsInfos.putIfAbsent(host, dnsInfo);
            dnsInfo = raced == null ? dnsInfo : raced;
        }
        dnsInfo.setDnsType(dnsType);
    }

    /** The host's result in the memory cache, or null. */
    public DomainResult getDomainResult(String host) {
        return CacheManager.getCache(host);
    }

    public void setCacheFlag(String host, int flag) {
        cacheFlags.put(host, flag);
    }

    public DnsFail getDnsFail(String host) {
        return dnsFails.get(host);
    }

    public void addDnsFail(String host, DnsFail dnsFail) {
        dnsFails.put(host, dnsFail);
    }

    public void removeDnsFail(String host) {
        dnsFails.remove(host);
    }

    public DnsHelper getDnsHelper() {
        return dnsHelper;
    }

    /**
     * The address a request to a host used, and the error it ended with.
     */
    public static class DnsFail {
        private String ip;
        private int errorCode;

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }
    }

    /**
     * Hooks of the DNS state.
     */
    public class DnsHelper {
        private final NetworkListener networkListener = new NetworkListener() {
            @Override
            public void onNetworkChanged(NetworkInfo networkInfo) {
                // A new network starts every host again from its first source.
                Logger.v("DNManager", "network changed, reset resolve sources");
                dnsInfos.clear();
                dnsFails.clear();
            }
        };

        public NetworkListener getNetworkListener() {
            return networkListener;
        }
    }

    /**
     * Hears network changes.
     */
    public interface NetworkListener {
        void onNetworkChanged(NetworkInfo networkInfo);
    }
}
