/*
 * Answers whether the user is at home or at the workplace by sending a one-off snapshot request to
 * the awareness client and blocking until its listener replies. Both methods follow the same
 * steps: a one-count latch released by the listener, a 5000 ms wait, and a flag read from the
 * response's "isInLocation" key. Timeouts and interrupts are sent to ErrorReporter, and the flag
 * is returned as it stands, which is false unless a reply already set it.
 */
package com.hihonor.smartiot.platform.awareness;

import com.hihonor.awareness.client.AwarenessClient;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.AwarenessSnapshot;
import com.hihonor.awareness.client.serviceInterface.SnapshotResponse;
import com.hihonor.awareness.client.serviceInterface.SnapshotRspListener;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.awareness.SnapshotRepo;
import com.hihonor.smartiot.libbase.reporter.ErrorReporter;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class SnapshotRepoImpl implements SnapshotRepo {

    @Override
    public boolean isAtHome() {
        // Runs off the main thread because the latch wait below can block for 5000 ms.
        BaseUtil.checkNotMainThread();
        // Starts false, so a missing reply reads as not at home.
        AtomicReference<Boolean> isInLocation = new AtomicReference<>(false);
        CountDownLatch checkHomeLatch = new CountDownLatch(1);
        AwarenessRequest getAtHomeRequest = AwarenessRequest.Builder.getSnapshot(
                AwarenessSnapshot.Builder.isAtHome("snapshotHome"),
                new SnapshotRspListener.Stub() {
                    @Override
                    public void onReceive(SnapshotResponse response) {
                        // Reads the boolean stored under "isInLocation" in the response content;
                        // counting down only after the set makes the new value visible to the
                        // waiting thread.
                        boolean isInLocationNew = response.getContent().getBoolean("isInLocation");
                        LogUtil.info("AwarenessManagerImpl", "isAtHome, isInLocation=" + isInLocationNew);
                        isInLocation.set(isInLocationNew);
                        checkHomeLatch.countDown();
                    }
                }).build(BaseUtil.getContext());
        // Only the listener's reply decides the result; if none arrives within 5000 ms the timeout
        // path reports "10001" under "005003" and false is returned.
        AwarenessClient.getInstance(BaseUtil.getContext()).dispatchRequest(getAtHomeRequest);
        try {
            if (!checkHomeLatch.await(5000L, TimeUnit.MILLISECONDS)) {
                LogUtil.error("AwarenessManagerImpl", "isAtHome, Timeout");
                ErrorReporter.reportApiError(906013005, "10001",
                        "005003", "Timeout", "Timeout");
            }
        } catch (InterruptedException e) {
            LogUtil.error("AwarenessManagerImpl", "isAtHome, InterruptedException");
            // An interrupt is reported with code 10005 and the exception message, and the method
            // still returns the current flag.
            ErrorReporter.reportApiError(906013005, "10005",
                    "005003", "InterruptedException", e.getMessage());
        }
        // A reply that arrives after the wait ends cannot change the value returned here.
        return isInLocation.get();
    }

    @Override
    public boolean isAtCompany() {
        BaseUtil.checkNotMainThread();
        // Same default as isAtHome: no reply within the wait means false.
        AtomicReference<Boolean> isInLocation = new AtomicReference<>(false);
        CountDownLatch checkWorkplaceLatch = new CountDownLatch(1);
        // Asks for the workplace snapshot tagged "snapshotWorkplace"; otherwise it works like
        // isAtHome but reports under "005004" instead of "005003".
        AwarenessRequest getInWorkplaceRequest = AwarenessRequest.Builder.getSnapshot(
                AwarenessSnapshot.Builder.isInWorkplace("snapshotWorkplace"),
                new SnapshotRspListener.Stub() {
                    @Override
                    public void onReceive(SnapshotResponse response) {
                        boolean isInLocationNew = response.getContent().getBoolean("isInLocation");
                        LogUtil.info("AwarenessManagerImpl",
                                "isInWorkplace, isInLocation=" + isInLocationNew);
                        isInLocation.set(isInLocationNew);
                        checkWorkplaceLatch.countDown();
                    }
                }).build(BaseUtil.getContext());
        AwarenessClient.getInstance(BaseUtil.getContext()).dispatchRequest(getInWorkplaceRequest);
        try {
            if (!checkWorkplaceLatch.await(5000L, TimeUnit.MILLISECONDS)) {
                LogUtil.error("AwarenessManagerImpl", "isInWorkplace, Timeout");
                ErrorReporter.reportApiError(906013005, "10001",
                        "005004", "Timeout", "Timeout");
            }
        } catch (InterruptedException e) {
            LogUtil.error("AwarenessManagerImpl", "isInWorkplace, InterruptedException");
            ErrorReporter.reportApiError(906013005,
                    "10005", "005004",
                    "InterruptedException", e.getMessage());
        }
        return isInLocation.get();
    }
}
