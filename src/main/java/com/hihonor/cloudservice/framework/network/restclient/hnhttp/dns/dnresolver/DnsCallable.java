/*
 * Races a local lookup against a DNKeeper lookup for one host on a caller-supplied executor,
 * returning the first non-empty DomainResult. call waits on the local task for up to 2000 ms, then
 * starts DNKeeper and waits up to 10000 ms, then waits on the still-running local task once more
 * for DnsUtil.getCancelTimeout() and cancels both. The inner tasks share the outer futures:
 * whichever gets a non-empty answer cancels the other. Before each wait, DNManager's type for the
 * host is set to 4 or 5 to match the source being awaited.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DNManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsUtil;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.hihonor.framework.common.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class DnsCallable implements Callable {

    public String host;

    public ExecutorService executor;

    public Future localFuture = null;

    public Future dnkeeperFuture = null;

    /**
     * Set by LocalCallable under the outer instance's lock once it has an answer, so a DNKeeper
     * task submitted afterwards is cancelled at once.
     */
    private boolean localResolved = false;

    public DnsCallable(String host, ExecutorService executor) {
        this.host = host;
        this.executor = executor;
    }

    public static Future getLocalFuture(DnsCallable future) {
        return future.localFuture;
    }

    public static Future getDnkeeperFuture(DnsCallable future) {
        return future.dnkeeperFuture;
    }

    @Override
    public DomainResult call() {
        Logger.v("DnsCallable", "DnsCallable call");
        // Starts empty, so if the first get throws or times out the emptiness check below sends
        // the query on to DNKeeper.
        DomainResult domainResult = new DomainResult();
        localFuture = executor.submit(new LocalCallable(host));
        try {
            Logger.i("DnsCallable", "query from local domain: " + host);
            DNManager.getInstance().setDnsType(host, 4);
            // A timeout here leaves the local task running; it is deliberately not cancelled so
            // the third phase can wait on it again.
            domainResult = (DomainResult) localFuture.get(
                    2000L, TimeUnit.MILLISECONDS);
            domainResult.setType(4);
        } catch (Exception e) {
            // local domain resolves failed, do nothing but record the error
            Logger.w("DnsCallable", "query failed LOOKUP_TIMEOUT", e);
        }

        if (DnsUtil.isEmptyResult(domainResult)) {
            Logger.i("DnsCallable", "query from dnkeeper domain: " + host);
            // Submission and the localResolved check share LocalCallable's lock, so either
            // LocalCallable sees a non-null dnkeeperFuture and cancels it, or this block sees
            // localResolved true and cancels it itself.
            synchronized (this) {
                dnkeeperFuture = executor.submit(new DnkeeperCallable(host));
                if (localResolved) {
                    dnkeeperFuture.cancel(true);
                }
            }
            try {
                DNManager.getInstance().setDnsType(host, 5);
                // If the local task wins meanwhile, this get throws CancellationException; the
                // result stays empty and the third phase then collects the local answer almost at
                // once.
                domainResult = (DomainResult) dnkeeperFuture.get(
                        10000L, TimeUnit.MILLISECONDS);
                domainResult.setType(5);
            } catch (Exception e) {
                // dnkeeper resolves failed, do nothing but record the error
                Logger.w("DnsCallable", "query from dnkeeper failed", e);
            }
        }

        if (DnsUtil.isEmptyResult(domainResult)) {
            DNManager.getInstance().setDnsType(host, 4);
            try {
                // Second and last wait on the same local future; on timeout or failure it is
                // cancelled and the empty result is returned.
                domainResult = (DomainResult) localFuture.get(
                        DnsUtil.getCancelTimeout(), TimeUnit.MILLISECONDS);
                domainResult.setType(4);
            } catch (Exception e) {
                // local domain resolves failed again, record the error and stop the local task
                Logger.w("DnsCallable", "query failed CANCEL_TIMEOUT", e);
                localFuture.cancel(true);
            }
            if (dnkeeperFuture != null) {
                dnkeeperFuture.cancel(true);
            }
        }

        return domainResult;
    }

    /**
     * 本地任务类.
     */
    public class LocalCallable implements Callable {
        public String host;

        public LocalCallable(String host) {
            this.host = host;
        }

        @Override
        public DomainResult call() {
            Logger.v("DnsCallable", "localCallable call");
            // A non-empty answer triggers cancellation of any DNKeeper task already submitted.
            DomainResult domainResult = Dns.localQueryResolver.resolve(host);
            if (!DnsUtil.isEmptyResult(domainResult)) {
                synchronized (DnsCallable.this) {
                    localResolved = true;
                    if (DnsCallable.getDnkeeperFuture(DnsCallable.this) != null) {
                        DnsCallable.getDnkeeperFuture(DnsCallable.this).cancel(true);
                    }
                }
            }
            return domainResult;
        }
    }

    /**
     * dnkeeper任务类.
     */
    public class DnkeeperCallable implements Callable {
        public String host;

        public DnkeeperCallable(String host) {
            this.host = host;
        }

        @Override
        public DomainResult call() {
            Logger.v("DnsCallable", "dnkeeperCallable call");
            DomainResult domainResult = Dns.dnKeeperResolver.resolve(host);
            if (!DnsUtil.isEmptyResult(domainResult)) {
                // Safe to dereference: localFuture is assigned before this task is ever submitted.
                // Cancellation makes the outer third-phase wait fail fast.
                DnsCallable.getLocalFuture(DnsCallable.this).cancel(true);
            }
            return domainResult;
        }
    }

}
