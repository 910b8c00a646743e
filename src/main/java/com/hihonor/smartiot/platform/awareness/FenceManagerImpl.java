/*
 * Registers and removes geofences through the awareness client and checks whether geofencing is
 * supported, turning the client's asynchronous callbacks into blocking boolean answers.
 * createFence and unregisterFence each attach a listener, dispatch the request, then wait on a
 * one-count latch for up to 6000 ms; success needs a true dispatch plus callback code 10000, and
 * any other outcome goes to ErrorReporter. registerFence builds a self-restoring fence request
 * and, on failure, unregisters the key and tries once more.
 */
package com.hihonor.smartiot.platform.awareness;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.hihonor.awareness.client.AwarenessClient;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.WorkingEvent;
import com.hihonor.awareness.client.serviceInterface.WorkingEventListener;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.awareness.FenceManager;
import com.hihonor.smartiot.libbase.reporter.ErrorReporter;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class FenceManagerImpl implements FenceManager {
    @Override
    public boolean registerFence(AwarenessFence fence) {
        Context context = BaseUtil.getContext();
        AwarenessRequest awarenessRequest = AwarenessRequest.Builder.addSelfRestoreFence(fence,
                "com.hihonor.action.smartiot.fence").build(context);
        boolean result = createFence(fence, awarenessRequest);
        if (!result) {
            unregisterFence(fence.getKey());
            result = createFence(fence, awarenessRequest);
        }
        return result;
    }

    public final boolean createFence(AwarenessFence fence, AwarenessRequest awarenessRequest) {
        // Runs off the main thread because the latch wait below can block for up to 6000 ms.
        BaseUtil.checkNotMainThread();
        AtomicReference<Boolean> isSuccess = new AtomicReference<>(false);
        // errorCode stays empty unless the wait times out (10001) or is interrupted (10004);
        // errorReason carries the callback's code as text, so after a timeout it stays empty.
        AtomicReference<String> errorCode = new AtomicReference<>("");
        AtomicReference<String> errorReason = new AtomicReference<>("");
        CountDownLatch latch = new CountDownLatch(1);
        Context context = BaseUtil.getContext();
        // The listener is attached before dispatch so the callback counts down this call's latch;
        // each call attaches its own listener and latch, which lets registerFence reuse one
        // request for its retry.
        awarenessRequest.setWorkingEventListener(new WorkingEventListener.Stub() {
            @Override
            public void onResult(WorkingEvent event) {
                LogUtil.info(TAG, "registerFence, onResult key=", event.getKey()
                        + " code=" + event.getCode());
                // Only code 10000 counts as success; for example a callback with 10002 leaves
                // isSuccess false and errorReason "10002".
                isSuccess.set(event.getCode() == 10000);
                errorReason.set(String.valueOf(event.getCode()));
                latch.countDown();
            }
        });

        boolean result = AwarenessClient.getInstance(context).dispatchRequest(awarenessRequest);
        String errorMsg = "";
        LogUtil.info(TAG, "createFence, key=" + fence.getKey()
                + " isSuccess=" + result);
        try {
            // On timeout or interrupt the method does not return early; it falls through to the
            // report and result check below.
            if (!latch.await(6000L, TimeUnit.MILLISECONDS)) {
                LogUtil.error(TAG, "createFence, Timeout");
                errorCode.set("10001");
                errorMsg = "Timeout";
            }
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "createFence, InterruptedException");
            // Restores the interrupt flag cleared by the caught exception so callers can still see
            // it.
            Thread.currentThread().interrupt();
            errorCode.set("10004");
            errorMsg = "InterruptedException";
        }
        // Example: dispatch returns true but no callback comes within 6000 ms, so the report
        // carries code "10001", message "Timeout" and reason "", and false is returned.
        if (!result || !isSuccess.get()) {
            ErrorReporter.reportApiError(906013005, errorCode.get(),
                    "005001", errorMsg, errorReason.get());
        }
        return (result && isSuccess.get());
    }

    @Override
    public boolean unregisterFence(String key) {
        Context context = BaseUtil.getContext();
        // Starts at 0, so after a timeout the report's reason is "0" and the method returns false.
        AtomicReference<Integer> eventCode = new AtomicReference<>(0);
        CountDownLatch latch = new CountDownLatch(1);

        AwarenessRequest awarenessRequest = AwarenessRequest.Builder.rmvFence(key).build(context);
        awarenessRequest.setWorkingEventListener(new WorkingEventListener.Stub() {
            @Override
            public void onResult(WorkingEvent event) {
                LogUtil.info(TAG, "unregisterFence, onResult key=", event.getKey()
                        + " code=" + event.getCode());
                eventCode.set(event.getCode());
                latch.countDown();
            }
        });
        boolean result = AwarenessClient.getInstance(context).dispatchRequest(awarenessRequest);
        String errorCode = "";
        String errorReason = "";
        LogUtil.info(TAG, "unregisterFence, key=" + key + " isSuccess=" + result);
        try {
            if (!latch.await(6000L, TimeUnit.MILLISECONDS)) {
                LogUtil.error(TAG, "unregisterFence, Timeout");
                errorCode = "10001";
                errorReason = "Timeout";
            }
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "unregisterFence, InterruptedException");
            Thread.currentThread().interrupt();
            errorCode = "10004";
            errorReason = "InterruptedException";
        }
        // Both conditions must hold for success; for example a false dispatch with callback code
        // 10000 is still reported and returns false.
        if (!result || eventCode.get() != 10000) {
            ErrorReporter.reportApiError(906013005, errorCode,
                    "005002", errorReason, String.valueOf(eventCode.get()));
        }
        return (result && (eventCode.get() == 10000));
    }

    private static final String TAG = "AwarenessManagerImpl";

    @Override
    public boolean isFenceSupported() {
        BaseUtil.checkNotMainThread();
        Uri checkListUri = Uri.parse("content://com.hihonor.awareness.provide."
                + "awarenessCheckProvide/awarenesschecklist");
        String[] selections = new String[]{"GeoFence"};
        // Defaults to 1, so a null or empty cursor, a result with no columns or any query
        // exception all count as supported; a reported 0 also yields true.
        int queryCode = 1;
        // try-with-resources closes the cursor, and a null cursor is allowed because Java skips
        // closing null resources.
        try (Cursor query = BaseUtil.getContext().getContentResolver()
                .query(checkListUri, new String[]{"isHardwareSupport"}, "", selections, null)) {
            if (query != null && query.moveToFirst() && query.getColumnCount() > 0) {
                queryCode = query.getInt(0);
                LogUtil.info(TAG, "queryIsSupportGeoFence = " + queryCode);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "queryIsSupportGeoFence exception:" + e.getMessage());
        }
        // Only a reported value of 2 marks geofencing as unsupported
        return queryCode != 2;
    }

}
