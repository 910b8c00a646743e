/*
 * Keeps a process-wide record of domains used by requests and adapts each host's
 * connection-attempt delay to observed timings. Launch domains go under a lock into an
 * insertion-ordered set capped at five, which is written to shared preferences on each add. Recent
 * domains are loaded lazily from preferences. Per-host delay state is fed by updateIntervalInfo
 * and applied to later requests by applyIntervalInfo.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.route;

import android.text.TextUtils;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Request;
import com.hihonor.cloudservice.framework.network.util.ContextUtil;
import com.hihonor.framework.common.ContainerUtils;
import com.hihonor.framework.common.LimitQueue;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.PLSharedPreferences;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class HostRoute {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile HostRoute instance = null;

    public final Object launchDomainLock = new Object();

    public final Object recentDomainLock = new Object();

    public String[] launchUsedDomains;

    /**
     * Duplicate-free and insertion-ordered; it only grows, so once five distinct domains are held,
     * later ones are never recorded.
     */
    public final LinkedHashSet launchDomains = new LinkedHashSet(5);

    public PLSharedPreferences prefs = new PLSharedPreferences(ContextUtil.getContext(), "airoute_conf");

    public LimitQueue recentUsedDomains;

    public ConcurrentHashMap intervalInfos = new ConcurrentHashMap<>();

    public static HostRoute getInstance() {
        if (instance == null)
            synchronized (HostRoute.class) {
                if (instance == null)
                    instance = new HostRoute();
            }
        return instance;
    }

    /**
     * Reads preferences once and caches the split array, and later saves do not refresh it;
     * callers get a copy so they cannot alter the cache.
     */
    public String[] getLaunchUsedDomains() {
        if (this.launchUsedDomains == null && this.prefs != null)
            this.launchUsedDomains = this.prefs.getString("launch_used_domain", "").split("&");
        if (this.launchUsedDomains == null || this.launchUsedDomains.length == 0)
            return new String[0];
        return (String[]) this.launchUsedDomains.clone();
    }

    public List getRecentUsedDomains() {
        if (this.recentUsedDomains != null)
            return new LinkedList(this.recentUsedDomains);
        loadRecentUsedDomains();
        return new LinkedList(this.recentUsedDomains);
    }

    /**
     * Builds a queue with capacity 10 from the '&'-separated stored value; an empty stored value
     * leaves the queue empty.
     */
    public final void loadRecentUsedDomains() {
        int i = 10;
        this.recentUsedDomains = new LimitQueue<>(i, true);
        String str = "";
        if (this.prefs != null)
            str = this.prefs.getString("recent_used_domain", "");
        if (!TextUtils.isEmpty(str))
            this.recentUsedDomains.addAll(Arrays.asList(str.split("&")));
        Logger.v("HostRoute", "instantiateRecentUsedDomain:" + this.recentUsedDomains);
    }

    public final void saveLaunchUsedDomains() {
        if (this.prefs == null) {
            Logger.e("HostRoute", "fail to get valid SharedPreferences");
            return;
        }
        this.prefs.edit().putString("launch_used_domain", ContainerUtils.toString(new LinkedList(this.launchDomains))).apply();
    }

    public void addUsedDomain(String domain) {
        if (!TextUtils.isEmpty(domain))
            addLaunchDomainLocked(domain);
    }

    /**
     * A duplicate domain leaves the set unchanged but still triggers a save while fewer than five
     * entries are held.
     */
    public final void addLaunchDomainLocked(String domain) {
        synchronized (this.launchDomainLock) {
            if (this.launchDomains.size() < 5) {
                this.launchDomains.add(domain);
                saveLaunchUsedDomains();
            }
            return;
        }
    }

    /**
     * Looks up state by URL host, so all requests to one host share a delay, and it rebuilds the
     * request only when that delay differs.
     */
    public Request applyIntervalInfo(Request request) {
        String str = request.getUrl().getHost();
        IntervalInfo intervalInfo = (IntervalInfo) this.intervalInfos.get(str);
        if (intervalInfo != null && intervalInfo.delay != request.getConnectionAttemptDelay()) {
            Logger.v("HostRoute", "  old delay time = " + request.getConnectionAttemptDelay() + " new delay time " + intervalInfo.delay);
            return request.newBuilder().connectionAttemptDelay(intervalInfo.delay).build();
        }
        Logger.v("HostRoute", "request not change: ");
        return request;
    }

    /**
     * Non-positive durations and null hosts are ignored. putIfAbsent keeps a concurrent first
     * insert from being overwritten, and the second get picks up whichever object was stored.
     */
    public void updateIntervalInfo(long duration, String host) {
        if (duration <= 0L || host == null)
            return;
        if (this.intervalInfos.get(host) == null) {
            IntervalInfo intervalInfo = new IntervalInfo();
            this.intervalInfos.putIfAbsent(host, intervalInfo);
        }
        IntervalInfo intervalInfo = (IntervalInfo) this.intervalInfos.get(host);
        // A slow attempt raises the delay; it falls back only after several fast ones.
        if (duration > 400L) {
            intervalInfo.delay = 1000;
            intervalInfo.retryCount = 1;
        } else if (intervalInfo.delay == 1000 && intervalInfo.retryCount < 3) {
            intervalInfo.retryCount++;
        } else {
            intervalInfo.retryCount = 1;
            intervalInfo.delay = 500;
        }
    }

    /**
     * Per-host state: the delay to apply, and how many fast attempts have been counted since the
     * delay was raised.
     */
    public static class IntervalInfo {
        public int delay = 500;

        public int retryCount = 1;
    }
}
