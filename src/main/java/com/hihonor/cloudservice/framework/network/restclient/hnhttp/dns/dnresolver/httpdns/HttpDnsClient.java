/*
 * Resolves domains for callers by combining an httpdns cache, httpdns queries and system dns.
 * queryDomain returns a cached entry with cache state 0 directly; one flagged for lazy update or
 * in state 1 is returned at once while lazyUpdate refreshes it in the background, and otherwise a
 * CombinedDNSCallable is run and awaited up to the request timeout. futureMap, changed under
 * futureLock, holds one pending query per domain that queryDomain and lazyUpdate share. Delay
 * markers in shared preferences, per domain and one global retry-after key, switch lookups to
 * system dns only and suppress refreshes and prefetch while active. queryEmergency builds
 * addresses from emergency JSON in a cached entry, and prefetchDomains fills the cache in bulk.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.httpdns;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsUtil;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.cache.HttpDnsCache;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.hihonor.framework.common.ExecutorsUtils;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.PLSharedPreferences;
import com.hihonor.framework.common.Utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resolves domains through the httpdns cache, httpdns and local dns.
 *
 */
public class HttpDnsClient {
    private static final String TAG = "HttpDnsClient";

    /**
     * Passed to isDelayActive as if it were a domain, so the global marker is stored under the key
     * "delay_RetryAfter".
     */
    private static final String PRETIME = "RetryAfter";

    /**
     * Maximum TTL value, unit:s
     */
    private static final int TTL_MAX = 604800;

    /**
     * Minimum TTL value, unit:s
     */
    private static final int TTL_MIN = 600;

    /**
     * Makes the lookup, submit and put on futureMap one step, so two callers for the same domain
     * cannot both start a query.
     */
    public Object futureLock;

    /**
     * At most one pending query per domain; entries are removed by queryDomain after waiting, or
     * replaced once done.
     */
    public ConcurrentHashMap<String, Future<DomainResult>> futureMap;

    public HttpDnsCache cache;

    public HttpDnsHelper helper;

    public HttpDnsProcessor processor;

    public ExecutorService httpDnsExecutor;

    public ExecutorService asyncExecutor;

    public PLSharedPreferences preferences;

    public HttpDnsClient(Context context) {
        futureLock = new Object();
        futureMap = new ConcurrentHashMap<>();
        cache = new HttpDnsCache();
        helper = new HttpDnsHelper();
        preferences = new PLSharedPreferences(context, "share_pre_httpdns");
        processor = new HttpDnsProcessor();
        processor.baseUrl = helper.getDomain();
        // The processor uses the same preferences store from which this client reads its delay
        // markers.
        processor.sharedPreferences = preferences;
        // Foreground queries and background refreshes use separate pools; each CombinedDNSCallable
        // also submits its two workers to the pool it was given.
        httpDnsExecutor = ExecutorsUtils.newCachedThreadPool("httpdns_query");
        asyncExecutor = ExecutorsUtils.newCachedThreadPool("httpdns_async");
    }

    /**
     * queryDomain
     *
     * @param domain String
     * @return DomainResult
     */
    public DomainResult queryDomain(String domain) {
        // Null or empty domain: an empty result, with no lookup.
        if (TextUtils.isEmpty(domain)) {
            return new DomainResult();
        }
        // The httpdns server's own host is resolved from cache or local dns.
        if (domain.equals(helper.getHost2())) {
            return queryCachedOrLocal(domain);
        }

        // getCachedResult never returns null, so an absent entry arrives here as an empty result.
        HttpDnsResult cacheResult = getCachedResult(domain);
        if (!DnsUtil.isEmptyResult(cacheResult)) {
            int cacheStatus = cacheResult.getCacheState();
            if (cacheStatus == 0) {
                return cacheResult;
            }
            // The cached entry is served even though a refresh is requested; lazyUpdate may still
            // skip the refresh while a delay marker is active.
            if (cacheResult.isLazyUpdate() || cacheStatus == 1) {
                lazyUpdate(domain);
                return cacheResult;
            }
        }
        // Either the domain's own marker or the global retry-after marker forces a system dns
        // lookup only.
        boolean isDelayActive = isDelayActive(domain);
        boolean isRetryAfter = isRetryAfter();
        if (isDelayActive || isRetryAfter) {
            return queryLocal(domain);
        }
        // query httpdns and local dns in parallel
        Future<DomainResult> future;
        synchronized (futureLock) {
            future = futureMap.get(domain);
            // Reuses a pending query, including one lazyUpdate started on asyncExecutor; a
            // finished future is replaced so each round issues a new query.
            if (future == null || future.isDone()) {
                Logger.i(TAG, "create httpDNS future");
                future = httpDnsExecutor.submit(new CombinedDNSCallable(domain, processor, httpDnsExecutor, cache));
                futureMap.put(domain, future);
            }
        }
        DomainResult result = null;
        try {
            // On timeout the callable keeps running in its pool and may still fill the cache for
            // later calls.
            result = future.get(DnsUtil.getRequestTimeout(), TimeUnit.MILLISECONDS);
        } catch (ExecutionException | TimeoutException | CancellationException | InterruptedException e) {
            Logger.w(TAG, "combinedDns query failed", e);
            if (e instanceof InterruptedException) {
                // Restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            }
        }
        // Removed even after a timeout, so the next call submits a new query instead of waiting on
        // the old one.
        futureMap.remove(domain);
        return result;
    }

    /**
     * queryEmergency
     *
     * @param domain String
     * @return DomainResult
     */
    public DomainResult queryEmergency(String domain) {
        // Reads the cache directly, whatever the entry's cache state.
        HttpDnsResult result = cache.getResult(domain);
        DomainResult domainResult = new DomainResult();
        if (result == null || result.isEmpty()) {
            return domainResult;
        }
        domainResult.setCreateTime(result.getCreateTime());
        domainResult.setSource(8);
        String emergency = result.getEmergency();
        if (!TextUtils.isEmpty(emergency)) {
            try {
                JSONObject object = new JSONObject(emergency);
                int ttl = object.getInt("ttl");
                // Clamps ttl in seconds: 1000000 becomes 604800, -5 becomes 600, and 0 to 604800
                // is kept; it is then turned into milliseconds, e.g. 600 into 600000, which stays
                // within int range even at the maximum.
                if (ttl > TTL_MAX) {
                    ttl = TTL_MAX;
                } else if (ttl < 0) {
                    ttl = TTL_MIN;
                }
                ttl *= 1000;
                JSONArray data = object.getJSONArray("values");
                List<DomainResult.Address> addrs = new ArrayList<>();
                // Every emergency value is typed A.
                for (int i = 0; i < data.length(); i++) {
                    addrs.add(new DomainResult.Address.Builder()
                            .type("A")
                            .value(data.getString(i))
                            .ttl(ttl)
                            .build());
                }
                domainResult.setAddressList(addrs);
            } catch (JSONException e) {
                Logger.w(TAG, "JSONException", e.getClass().getSimpleName());
            }
        }
        Logger.v(TAG, "domain is " + domain + ", getEmergencyResult is " + domainResult);
        return domainResult;
    }

    /**
     * prefetchDomains
     *
     * @param it List
     */
    public void prefetchDomains(final List it) {
        // Nothing is fetched while the global retry-after marker is active.
        if (it == null || it.isEmpty() || isRetryAfter()) {
            return;
        }
        // skip domains that are still delayed.
        final ArrayList<String> pending = new ArrayList<>();
        // Elements must be Strings; any other type throws ClassCastException here.
        for (String domain : (List<String>) it) {
            if (!isDelayActive(domain)) {
                pending.add(domain);
            }
        }
        if (!pending.isEmpty()) {
            // Runs without waiting; each result is cached under its own domain as the processor
            // returns it.
            httpDnsExecutor.execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            for (final HttpDnsResult result : processor.queryDomains(pending)) {
                                cache.putResult(result.getDomain(), result);
                            }
                        }
                    });
        }
    }

    /**
     * Updates the cache from httpdns in the background.
     *
     * @param domain domain
     */
    public final void lazyUpdate(String domain) {
        if (TextUtils.isEmpty(domain)) {
            Logger.w(TAG, "queryIpsAsync error, param is null ");
        } else {
            Logger.v(TAG, "lazyUpdate: " + domain);
            boolean isDelayActive = isDelayActive(domain);
            boolean isRetryAfter = isRetryAfter();
            // No refresh while either delay marker is active.
            if (!isDelayActive && !isRetryAfter) {
                synchronized (futureLock) {
                    Future<DomainResult> future = futureMap.get(domain);
                    // Same de-duplication as queryDomain; the future's value is never read here,
                    // only the cache writes made by CombinedDNSCallable take effect.
                    if (future == null || future.isDone()) {
                        Logger.i(TAG, "create asyncHttpDNS future");
                        future = asyncExecutor.submit(new CombinedDNSCallable(domain, processor, asyncExecutor, cache));
                        futureMap.put(domain, future);
                    }
                }
            }
        }
    }

    /**
     * is retry after mode of http response
     *
     * @return boolean
     */
    public final boolean isRetryAfter() {
        return isDelayActive(PRETIME);
    }

    /**
     * After the blocking time elapses, sp data is deleted to avoid garbage accumulation.
     *
     * @param domain domain.
     * @return boolean available status.
     */
    public final boolean isDelayActive(String domain) {
        boolean isValid = false;
        // The stored value is two numbers joined by "-": a start time and a duration. With start
        // 1000 and duration 5000, at time 4000 the offset 3000 is below 5000 so the marker is
        // active; at 7000 the offset 6000 is not, and the key is deleted.
        String delayKey = "delay_" + domain;
        String spValue = preferences.getString(delayKey);
        if (!TextUtils.isEmpty(spValue)) {
            String[] data = spValue.split("-");
            // Values that do not split into exactly two parts count as inactive and are kept.
            if (data.length == 2) {
                try {
                    long frozenStartTime = Long.parseLong(data[0]);
                    long availableDelayTime = Long.parseLong(data[1]);
                    // The absolute value measures distance even when the clock now reads earlier
                    // than the start.
                    long timeOffset = Math.abs(Utils.getCurrentTime(false) - frozenStartTime);
                    isValid = timeOffset < availableDelayTime;
                } catch (NumberFormatException exception) {
                    Logger.v(TAG, "isSpExpire spValue NumberFormatException.");
                }
                // Expired or unparsable markers are deleted, so they are only read once more
                // before disappearing.
                if (!isValid) {
                    preferences.remove(delayKey);
                }
            }
        }
        return isValid;
    }

    /**
     * Returns a new empty HttpDnsResult instead of null when nothing usable is cached.
     */
    public final HttpDnsResult getCachedResult(String domain) {
        HttpDnsResult cacheResult = cache.getResult(domain);
        if (cacheResult == null || cacheResult.isEmpty()) {
            Logger.v(TAG, "domain is " + domain + ", result from cache is empty");
            return new HttpDnsResult();
        }
        return cacheResult;
    }

    public final DomainResult queryCachedOrLocal(String domain) {
        DomainResult cachedResult = getCachedResult(domain);
        // Prefers a non-empty cached entry, otherwise asks system dns.
        return DnsUtil.isEmptyResult(cachedResult) ? queryLocal(domain) : cachedResult;
    }

    /**
     * A failed lookup returns an empty DomainResult rather than throwing.
     */
    public final DomainResult queryLocal(String domain) {
        DomainResult domainResult = new DomainResult();
        try {
            InetAddress[] hostname = InetAddress.getAllByName(domain);
            domainResult = DnsUtil.fromAddresses(hostname);
        } catch (IllegalArgumentException | NullPointerException | UnknownHostException e) {
            Logger.w(TAG, "LocalCallable query failed:" + domain, e);
        }
        return domainResult;
    }

    /**
     * Get HttpDnsCache
     *
     * @return HttpDnsCache
     */
    public HttpDnsCache getCache() {
        return cache;
    }
}
