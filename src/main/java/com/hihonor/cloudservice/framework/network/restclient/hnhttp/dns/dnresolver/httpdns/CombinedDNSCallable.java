/*
 * Runs an httpdns query and a system dns lookup at the same time on the given executor and returns
 * whichever non-empty answer is ready within a bounded wait. The two inner workers write the
 * shared result under lock: a non-empty httpdns answer always replaces it and is also cached,
 * while a local answer only fills it when it is still empty. Each worker counts down both latches,
 * so the caller wakes when the first one finishes and, if the result is still empty, waits for the
 * other within the remaining budget. A separate report task waits for both workers, merges the
 * local dns figures into the analytics data and sends the event.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.httpdns;

import com.hihonor.cloudservice.framework.common.hianalytics.HianalyticsHelper;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsUtil;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.cache.HttpDnsCache;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.hihonor.framework.common.ExecutorsUtils;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.Utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Resolves a domain through httpdns and local dns in parallel and reports the query data.
 *
 */
public class CombinedDNSCallable implements Callable<DomainResult> {
    private static final String TAG = "CombinedDNSCallable";

    private static final boolean IS_REAL_TIME = true;

    /**
     * Wait budget in milliseconds (10000), used both for the caller's total wait across the two
     * latches and for the report task's own wait.
     */
    private static final int DISTANCE = 10000;

    public String domain;

    public HttpDnsProcessor processor;

    public ExecutorService executor;

    public HttpDnsCache cache;

    /**
     * Static and single-threaded, so reports from all instances run one at a time and off the
     * caller's thread.
     */
    public static ExecutorService reportExecutor = ExecutorsUtils.newSingleThreadExecutor("report_httpdns");

    /**
     * Guards result and resultMap, which both workers and the report task touch.
     */
    public final Object lock = new Object();

    /**
     * Count 1: released by whichever worker finishes first.
     */
    public final CountDownLatch firstLatch;

    /**
     * Count 2: reaches zero only after both workers have finished.
     */
    public final CountDownLatch secondLatch;

    public DomainResult result;

    public HttpDnsHianalyticsData hianalyticsData;

    public LinkedHashMap<String, String> resultMap;

    /**
     * Constructor
     *
     * @param domain String
     * @param processor HttpDnsProcessor
     * @param executor ExecutorService
     * @param cache HttpDnsCache
     */
    public CombinedDNSCallable(String domain, HttpDnsProcessor processor, ExecutorService executor,
            HttpDnsCache cache) {
        this.result = new DomainResult();
        this.hianalyticsData = new HttpDnsHianalyticsData();
        this.resultMap = new LinkedHashMap<>();
        this.firstLatch = new CountDownLatch(1);
        this.secondLatch = new CountDownLatch(2);

        this.domain = domain;
        this.processor = processor;
        this.executor = executor;
        this.cache = cache;
    }

    /**
     * call
     *
     * @return DomainResult
     * @throws InterruptedException InterruptedException
     */
    @Override
    public DomainResult call() throws InterruptedException {
        CombinedDNSCallable.HttpDnsCallable dnsCallFuture = new HttpDnsCallable(domain);
        // The futures are only logged; results come back through the shared fields and the
        // latches.
        Future future = executor.submit(dnsCallFuture);

        CombinedDNSCallable.LocalCallable localCallFuture = new LocalCallable(domain);
        Future localFuture = executor.submit(localCallFuture);
        Logger.v(TAG, "localCallFuture=" + localFuture + "dnsCallFuture=" + future);

        long first = Utils.getCurrentTime(IS_REAL_TIME);
        // Returns false if neither worker finished within 10000 ms; the flag is only logged.
        boolean isZero = firstLatch.await(DISTANCE, TimeUnit.MILLISECONDS);
        Logger.v(TAG, "firstCountDown await isZero:" + isZero);

        // Remaining budget: if the first worker finished after 3000 ms, 7000 ms remain for the
        // second wait. The upper bound rejects a negative elapsed time, and a budget already used
        // up skips the second wait.
        long retryAfterTime = DISTANCE - (Utils.getCurrentTime(IS_REAL_TIME) - first);
        if (DnsUtil.isEmptyResult(result) && retryAfterTime > 0 && retryAfterTime <= DISTANCE) {
            isZero = secondLatch.await(retryAfterTime, TimeUnit.MILLISECONDS);
            Logger.v(TAG, "secondCountDown result await isZero:" + isZero);
        }
        Logger.i(TAG, domain + " query from local or httpdns result:" + result);

        // Reporting is queued, so call returns without waiting for the slower worker; the task
        // waits up to a fresh 10000 ms on its own.
        reportExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isZero = secondLatch.await(DISTANCE, TimeUnit.MILLISECONDS);
                    Logger.v(TAG, "countHianaly await isZero:" + isZero);
                } catch (InterruptedException e) {
                    Logger.w(TAG, "httpDNS hianalytics is interrupted", e);
                }

                // Held so LocalCallable cannot write resultMap while it is being merged, since the
                // local lookup may still be running after the wait times out.
                synchronized (lock) {
                    hianalyticsData.put(resultMap);
                }
                Logger.v(TAG, "httpdns report data to aiops is: %s", hianalyticsData.get());
                HianalyticsHelper.getInstance().reportEvent(hianalyticsData.get(), "networkkit_httpdns");
            }
        });

        // Still an empty DomainResult if neither worker produced addresses in time.
        return result;
    }

    /**
     * Asks the processor for the domain, passing the shared analytics data to it; a non-empty
     * answer overrides any local answer already stored and goes into the cache.
     */
    public class HttpDnsCallable implements Callable<DomainResult> {
        public String domain;

        public HttpDnsCallable(String domain) {
            this.domain = domain;
        }

        @Override
        public DomainResult call() {
            HttpDnsResult domainResult = processor.queryDomain(domain, hianalyticsData);
            domainResult.setSource(7);
            synchronized (lock) {
                if (!DnsUtil.isEmptyResult(domainResult)) {
                    result = domainResult;
                    cache.putResult(domain, domainResult);
                }
            }
            // Counted down after result is updated, and also when the answer is empty, so waiters
            // never sit out the full timeout just because httpdns failed.
            firstLatch.countDown();
            secondLatch.countDown();
            return domainResult;
        }
    }

    /**
     * Resolves through the system resolver; failures are logged and leave an empty result, and the
     * elapsed time is recorded either way.
     */
    public class LocalCallable implements Callable<DomainResult> {
        public String domain;

        public LocalCallable(String domain) {
            this.domain = domain;
        }

        @Override
        public DomainResult call() {
            DomainResult domainResult = new DomainResult();
            domainResult.setSource(4);
            long start = Utils.getCurrentTime(IS_REAL_TIME);
            try {
                InetAddress[] all = InetAddress.getAllByName(domain);
                domainResult = buildDomainResult(all);
            } catch (IllegalArgumentException | NullPointerException | UnknownHostException e) {
                Logger.w(TAG, "LocalCallable query failed:" + domain, e);
            }
            long end = Utils.getCurrentTime(IS_REAL_TIME);
            synchronized (lock) {
                // Recorded even when the lookup failed, so the report always carries a local dns
                // value and time.
                resultMap.put("localdns_value", Arrays.toString(domainResult.getAddressList().toArray()));
                resultMap.put("localdns_time", "" + (end - start));
                // Only fills an empty result, so a non-empty httpdns answer wins no matter which
                // worker finishes first.
                if (!DnsUtil.isEmptyResult(domainResult) && DnsUtil.isEmptyResult(result)) {
                    result = domainResult;
                }
            }
            firstLatch.countDown();
            secondLatch.countDown();
            return domainResult;
        }
    }

    /**
     * Maps each address to type A when DnsUtil.isIpv4 holds, otherwise AAAA, with ttl 0; a null or
     * empty array gives an empty result.
     */
    public final DomainResult buildDomainResult(InetAddress[] inetAddresses) {
        DomainResult domainResult = new DomainResult();
        if (inetAddresses == null || inetAddresses.length <= 0) {
            return domainResult;
        }
        for (InetAddress hostname : inetAddresses) {
            domainResult.addAddress(new DomainResult.Address.Builder()
                    .type(DnsUtil.isIpv4(hostname) ? "A" : "AAAA")
                    .ttl(0L)
                    .value(hostname.getHostAddress())
                    .build());
        }
        return domainResult;
    }
}
