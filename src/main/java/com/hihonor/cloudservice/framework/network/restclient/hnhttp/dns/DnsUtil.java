package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns;

import android.text.TextUtils;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.cache.CacheManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.DNResolverManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DNKeeper;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnstask.TaskManager;
import com.hihonor.cloudservice.framework.network.util.ErrorCodeUtil;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.Utils;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * DNS util
 *
 */
public class DnsUtil {
    private static final String TAG = "DnsUtil";

    private static final String TYPE_A = "A";

    private static final String TYPE_AAAA = "AAAA";

    private static final String DNS_PARSE_LAZY_UPDATE = "dns_lazy_update";

    /**
     * dns resolve connect timeout, default with 10s
     */
    public static int requestTimeout = 10000;

    /**
     * maps other address format to local address type
     *
     * @param addresses addresses for transform
     * @return domain result
     */
    public static DomainResult fromAddresses(InetAddress[] addresses) {
        DomainResult result = new DomainResult();
        // Null or empty input gives an empty result, never null.
        if (addresses == null || addresses.length <= 0) {
            return result;
        }

        for (InetAddress inetAddress : addresses) {
            // The ttl comes from DnsConfig, not from the lookup. The type is A for IPv4 and AAAA
            // for anything else.
            DomainResult.Address addressObject = new DomainResult.Address.Builder()
                    .ttl(DnsConfig.getCacheTtl())
                    .value(inetAddress.getHostAddress())
                    .type(isIpv4(inetAddress) ? TYPE_A : TYPE_AAAA)
                    .build();
            result.addAddress(addressObject);
        }
        return result;
    }

    /**
     * maps local address format to other address format
     *
     * @param serverIps ips for transform
     * @return ip addresses
     */
    public static List<InetAddress> toInetAddresses(List<String> serverIps) {
        // An empty list is returned instead of null, so callers can simply test isEmpty().
        if (serverIps == null || serverIps.isEmpty()) {
            return new ArrayList<>();
        }
        List<InetAddress> addresses = new ArrayList<>(serverIps.size());
        for (String ip : serverIps) {
            try {
                // Entries that fail to convert are logged and dropped, so the result can be
                // shorter than the input, or empty.
                addresses.add(InetAddress.getByName(ip));
            } catch (UnknownHostException e) {
                Logger.w(TAG, "convertAddress failed, ip:" + ip);
            }
        }
        return addresses;
    }

    /**
     * switch the resolve source
     *
     * @param currentTime current time
     * @param hostName domain for query
     */
    public static void switchResolveSource(long currentTime, String hostName) {
        // An empty host name is a no-op.
        if (TextUtils.isEmpty(hostName)) {
            return;
        }

        DnsInfo dnsInfo = DNManager.getInstance().getDnsInfo(hostName);
        if (dnsInfo != null) {
            // already switched after this request began
            if (dnsInfo.getSwitchTime() > currentTime) {
                return;
            }
        } else {
            dnsInfo = new DnsInfo();
        }

        // Transitions: 4 or 8 go to 5. 5 goes to 7 if switching is enabled, otherwise to 4, and to
        // 6 whenever the network strategy is 1. 7 goes to 8. Any other value, including 6, goes to
        // 4.
        int defaultValue = 4;
        int fromSource = DNManager.getInstance().getDnsSource(hostName);
        int targetSource = defaultValue;
        switch (fromSource) {
            case 4:
            case 8:
                targetSource = 5;
                break;
            case 5:
                targetSource = DNManager.getInstance().isSwitchEnabled() ? 7 : defaultValue;
                if (DnsConfig.getNetworkStrategy() == 1) {
                    targetSource = 6;
                }
                break;
            case 7:
                targetSource = 8;
                break;
            default:
                break;
        }

        dnsInfo.setSource(targetSource);
        // Later calls compare their request time against this stamp, so requests begun before now
        // will not switch the same host again.
        dnsInfo.setSwitchTime(Utils.getCurrentTime(true));
        DNManager.getInstance().setDnsInfo(hostName, dnsInfo);
        Logger.v(TAG, "Switch resolve source, from: %s, to: %s", fromSource, dnsInfo.getSource());
    }

    /**
     * handle the result of a request: on failure switch the resolve source and record the error
     *
     * @param request time of the request
     * @param domainName the hostname to resolve
     * @param responseInfo the IOException or response code of the request
     */
    public static void doResponse(long request, String domainName, Object responseInfo) {
        Logger.v(TAG, "enter DnsUtil.doRespone");

        // When DNS handling is disabled, nothing is switched, cleared or recorded.
        if (!DNManager.getInstance().isDnsEnabled()) {
            return;
        }

        if (TextUtils.isEmpty(domainName) || responseInfo == null) {
            Logger.w(TAG, "invalid parameter");
            return;
        }

        DNKeeper keeper = DNManager.getInstance().getDnKeeper();
        // Any other responseInfo type leaves errorCode at 0. That counts as success and removes
        // the host's failure record.
        int errorCode = 0;
        if (responseInfo instanceof IOException) {
            errorCode = ErrorCodeUtil.fromException((IOException) responseInfo);
        } else if (responseInfo instanceof Integer) {
            errorCode = ErrorCodeUtil.fromResponseCode((Integer) responseInfo);
        }

        // The source is read before the switch below, so the check against 5 uses the source that
        // served the failed request.
        int dnsSource = DNManager.getInstance().getDnsSource(domainName);
        // Switching needs a DNKeeper. Dropping the cache on error happens with or without one.
        if (keeper != null && errorCode != 0) {
            switchResolveSource(request, domainName);
        }
        if (errorCode != 0) {
            // With the cached entry gone, the next resolve() cannot reuse addresses that just
            // failed.
            CacheManager.removeCache(domainName);
            if (keeper != null) {
                if (dnsSource == 5) {
                    keeper.removeCache(domainName);
                }
                DNManager.DnsFail dnsFail = DNManager.getInstance().getDnsFail(domainName);
                // An error code is only attached when resolve() earlier recorded a DnsFail for
                // this host.
                if (dnsFail != null) {
                    dnsFail.setErrorCode(errorCode);
                }
            }
        } else {
            DNManager.getInstance().removeDnsFail(domainName);
        }
    }

    public static int getRequestTimeout() {
        return requestTimeout;
    }

    /**
     * How long a resolve still waits for the local lookup once DNKeeper gave nothing: the request
     * timeout.
     */
    public static int getCancelTimeout() {
        return requestTimeout;
    }

    /**
     * dns resolve
     *
     * @param domainName hostname to resolve
     * @return IP address list
     * @throws UnknownHostException exception
     */
    public static List<InetAddress> resolve(String domainName) throws UnknownHostException {
        List<InetAddress> serverInetAddresses = new ArrayList<>();
        if (TextUtils.isEmpty(domainName)) {
            return serverInetAddresses;
        }

        List<String> serverIps = null;
        int dnsSource = DNManager.getInstance().getDnsSource(domainName);
        DomainResult domainResult;

        Logger.i(TAG, domainName + " dns resolve source is:" + dnsSource);
        // Source 7 bypasses the memory cache and always resolves remotely.
        if (dnsSource != 7) {
            domainResult = CacheManager.getCache(domainName);
        } else {
            domainResult = null;
        }
        Logger.v(TAG, "Memory Cache host:" + domainName);

        if (needsRemoteResolve(domainResult)) {
            Logger.v(TAG, "LocalDNS or DNKeeper or HttpDNS host: " + domainName);
            // The cache flag is 0 on the remote and local paths and 1 only on a cache hit.
            DNManager.getInstance().setCacheFlag(domainName, 0);
            domainResult = DNResolverManager.resolve(domainName, dnsSource);
        } else {
            Logger.v(TAG, "Memory Cache host:" + domainName);
            DNManager.getInstance().setCacheFlag(domainName, 1);
            // With source 4, a cache hit is returned immediately while a background lookup
            // refreshes the entry.
            if (dnsSource == 4) {
                DNResolverManager.resolveAsync(domainName, DNS_PARSE_LAZY_UPDATE);
            }
        }

        // An empty result, or one whose IPs all fail to convert, falls through to local
        // resolution.
        if (!isEmptyResult(domainResult)) {
            serverIps = getIps(domainResult);
            Logger.v(TAG, "Compound ips of %s:" + serverIps, domainName);
            // The first IP is recorded before use, so a later doResponse can attach an error code
            // to it.
            recordFail(serverIps, domainName);
            serverInetAddresses = toInetAddresses(serverIps);
            if (!serverInetAddresses.isEmpty()) {
                return serverInetAddresses;
            }
        }

        return resolveLocal(domainName);
    }

    /**
     * get ips
     *
     * @param domainResult domainResult for query
     * @return ips of domainResult
     */
    public static List<String> getIps(DomainResult domainResult) {
        // domainResult must be non-null. The caller in resolve() checks isEmptyResult first.
        List<DomainResult.Address> addresses = domainResult.getAddressList();
        List<String> serverIps = new ArrayList<>(addresses.size());
        for (DomainResult.Address address: addresses) {
            serverIps.add(address.getValue());
        }
        // Order is kept and the first occurrence wins: [a, b, a] becomes [a, b].
        dedupe(serverIps);
        return serverIps;
    }

    /**
     * whether the domain name is an IPv4 address
     *
     * @param domainName domain for query
     * @return is ipv4 literal
     */
    public static boolean isIpv4Literal(String domainName) {
        InetAddress inetAddress;
        try {
            // For a name that is not a literal, getByName resolves it, and an IPv4 answer also
            // returns true.
            inetAddress = InetAddress.getByName(domainName);
            if (inetAddress instanceof Inet4Address) {
                return true;
            }
        } catch (SecurityException | UnknownHostException e) {
            Logger.w(TAG, "Get Address from literal IP failed, Address:" + domainName);
        }
        return false;
    }

    /**
     * Verify whether the incoming IP address is IPv4
     *
     * @param inetAddress inet address to query
     * @return is ipv4
     */
    public static boolean isIpv4(InetAddress inetAddress) {
        return inetAddress instanceof Inet4Address;
    }

    /**
     * whether resolve again
     *
     * @param domainResult domain result for judge
     * @return whether resolve again
     */
    public static boolean needsRemoteResolve(DomainResult domainResult) {
        // Both a missing entry and an expired one trigger remote resolution.
        return domainResult == null || domainResult.isExpired();
    }

    /**
     * whether domain result is empty
     *
     * @param domainResult domain result for judge
     * @return is empty
     */
    public static boolean isEmptyResult(DomainResult domainResult) {
        return domainResult == null || domainResult.isEmpty();
    }

    /**
     * local resolve
     *
     * @param domainName domain for local query
     * @return local ip address list
     * @throws UnknownHostException exception
     */
    public static List<InetAddress> resolveLocal(String domainName) throws UnknownHostException {
        // The flag is reset because this answer does not come from the memory cache.
        DNManager.getInstance().setCacheFlag(domainName, 0);
        return TaskManager.getInstance().search(domainName);
    }

    /**
     * dedupe ip address
     *
     * @param strings ip address string list
     */
    public static void dedupe(List<String> strings) {
        if (strings != null) {
            // LinkedHashSet keeps insertion order. The list is rewritten in place, so it must be
            // modifiable.
            Set<String> set = new LinkedHashSet<>(strings.size());
            set.addAll(strings);
            strings.clear();
            strings.addAll(set);
        }
    }

    /**
     * record failure
     *
     * @param serverIps network address list of server
     * @param domain domain for querys
     */
    public static void recordFail(List<String> serverIps, String domain) {
        if (serverIps != null && serverIps.size() > 0) {
            // Only the first IP is recorded. A null or empty list records nothing.
            DNManager.DnsFail dnsFail = new DNManager.DnsFail();
            dnsFail.setIp(serverIps.get(0));
            DNManager.getInstance().addDnsFail(domain, dnsFail);
        }
    }

    /**
     * dns parse request time out
     *
     * @param timeout time out
     */
    public static void setRequestTimeout(int timeout) {
        // Values outside 1..15000 ms are ignored, and the previous value (default 10000) is kept.
        if (timeout <= 0 || timeout > 15 * 1000) {
            return;
        }
        requestTimeout = timeout;
    }
}
