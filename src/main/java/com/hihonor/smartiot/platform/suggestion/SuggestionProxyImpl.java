/*
 * Wraps the platform Suggestion service for the domain layer. Fence registration and
 * unregistration are made synchronous: the calling worker thread waits up to 3000 ms on a one-shot
 * latch that the service callback releases. A timeout, an interrupt or a nonzero reply code is
 * reported through ErrorReporter and makes the call return false. Suggestion display is sent as
 * event feedback, and its results are only logged; for a "00" status the second send starts from
 * the first send's callback.
 */
package com.hihonor.smartiot.platform.suggestion;

import android.os.Bundle;

import com.hihonor.android.magicx.intelligence.suggestion.Suggestion;
import com.hihonor.android.magicx.intelligence.suggestion.callback.FeedbackCallback;
import com.hihonor.android.magicx.intelligence.suggestion.model.EventFeedbackReq;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.brain.SuggestionProxy;
import com.hihonor.smartiot.domain.display.DisplayParams;
import com.hihonor.smartiot.libbase.reporter.ErrorReporter;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class SuggestionProxyImpl implements SuggestionProxy {
    private static final String TAG = "SuggestionProxy";

    /**
     * Obtained once in the constructor and shared by all calls; the fence and feedback clients are
     * fetched from it on each use.
     */
    public final Suggestion suggestion;

    public SuggestionProxyImpl() {
        suggestion = Suggestion.getInstance(BaseUtil.getContext());
    }

    @Override
    public boolean registerFence(ArrayList<String> agIds) {
        // The latch wait below can block for up to 3000 ms, so this must run off the main thread.
        BaseUtil.checkNotMainThread();
        boolean result = false;
        String tips = "";
        String errCode = "";
        // Carries the reply code from the callback thread to this one; it stays 0 when no reply
        // arrives, so a timeout is reported with resultCode "0" and is told apart by errCode.
        AtomicReference<Integer> resultCode = new AtomicReference<>(0);
        // Counted down once by onRegisterFenceResult; await returns true only if that happens
        // within the timeout.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        Bundle bundle = createFenceBundle();
        bundle.putStringArrayList("paramList", agIds);
        suggestion.getSuggestionServiceClient().registerFence(bundle,
            bundle1 -> onRegisterFenceResult(resultCode, countDownLatch, bundle1));
        try {
            result = countDownLatch.await(3000, TimeUnit.MILLISECONDS);
            if (!result) {
                LogUtil.error(TAG, "registerFence, Timeout");
                tips = "Timeout";
                errCode = "10001";
            }
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "registerFence, InterruptedException");
            // Restores the interrupt flag that the exception cleared, so callers can still see it.
            Thread.currentThread().interrupt();
            tips = "InterruptedException";
            errCode = "10004";
        }
        // An error is reported when the wait failed or the reply carried a nonzero code; errCode
        // and tips stay empty unless the wait itself failed.
        if (!errCode.isEmpty() || resultCode.get() != 0) {
            ErrorReporter.reportApiError(906013007,
                errCode, "007001", tips, String.valueOf(resultCode.get()));
        }

        // True only for a reply within the timeout with code 0; a timely reply with code 5 leaves
        // errCode empty but is reported with "5" and yields false.
        result = errCode.isEmpty() && resultCode.get() == 0;
        return result;
    }


    /**
     * Sets the shared code before releasing the latch, so the waiting thread reads it only after
     * it is set; a reply with no "resultCode" key reads as 0 through Bundle.getInt and counts as
     * success.
     */
    public static void onRegisterFenceResult(final AtomicReference<Integer> resultCode,
        final CountDownLatch countDownLatch, Bundle outputBundle) {
        final int code = outputBundle.getInt("resultCode");
        final String resultMsg = outputBundle.getString("resultMsg");
        LogUtil.info(TAG, "registerFence, resultCode=" + code + " resultMsg=" + resultMsg);
        resultCode.set(code);
        countDownLatch.countDown();
    }

    @Override
    public void showSuggestion(DisplayParams.SuggestionParams suggestionParams) {
        LogUtil.info(TAG, "feedbackEvent, event=" + suggestionParams.getWidgetId()
            + " validTime=" + suggestionParams.getValidTime());
        // A "00" status is first fed back as "01"; the original status follows once that completes.
        if ("00".equals(suggestionParams.getStatus())) {
            // Sent as "01", so its end time equals its start time; the "00" send, which carries
            // now + validTime, is made only from this callback.
            sendEventFeedback(suggestionParams.getWidgetId(), "01",
                suggestionParams.getValidTime(), code -> sendFollowUpFeedback(suggestionParams, code));
        } else {
            sendEventFeedback(suggestionParams.getWidgetId(), suggestionParams.getStatus(),
                suggestionParams.getValidTime(), code -> reportFeedbackResult(suggestionParams, code));
        }
    }

    /**
     * Logs the "01" result, then sends the original status, which is "00" on this path.
     */
    private void sendFollowUpFeedback(DisplayParams.SuggestionParams suggestionParams, int code) {
        logFeedbackEvent(code, suggestionParams.getWidgetId(), "01");
        sendEventFeedback(suggestionParams.getWidgetId(), suggestionParams.getStatus(),
            suggestionParams.getValidTime(), resultCode -> reportFeedbackCleared(suggestionParams, resultCode));
    }

    /**
     * Logs "00" as a literal; this is reached only after the follow-up send, whose status is "00".
     */
    private void reportFeedbackCleared(DisplayParams.SuggestionParams suggestionParams, int code) {
        logFeedbackEvent(code, suggestionParams.getWidgetId(), "00");
    }

    private void reportFeedbackResult(DisplayParams.SuggestionParams suggestionParams, int code) {
        logFeedbackEvent(code, suggestionParams.getWidgetId(), suggestionParams.getStatus());
    }

    /**
     * Mirrors registerFence with a different client call and report code "007002"; the same
     * thread and timeout rules apply.
     */
    @Override
    public boolean unregisterFence(ArrayList<String> agIds) {
        BaseUtil.checkNotMainThread();
        boolean result = false;
        String tips = "";
        String errCode = "";
        AtomicReference<Integer> resultCode = new AtomicReference<>(0);
        CountDownLatch countDownLatch = new CountDownLatch(1);
        Bundle bundle = createFenceBundle();
        bundle.putStringArrayList("paramList", agIds);
        suggestion.getSuggestionServiceClient().unregisterFence(bundle,
            bundle1 -> onUnregisterFenceResult(resultCode, countDownLatch, bundle1));
        try {
            result = countDownLatch.await(3000, TimeUnit.MILLISECONDS);
            if (!result) {
                LogUtil.error(TAG, "unregisterFence, Timeout");
                tips = "Timeout";
                errCode = "10001";
            }
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "unregisterFence, InterruptedException");
            Thread.currentThread().interrupt();
            tips = "InterruptedException";
            errCode = "10004";
        }

        if (!errCode.isEmpty() || resultCode.get() != 0) {
            ErrorReporter.reportApiError(906013007,
                errCode, "007002", tips, String.valueOf(resultCode.get()));
        }

        result = errCode.isEmpty() && resultCode.get() == 0;
        return result;
    }

    /**
     * Same contract as onRegisterFenceResult, releasing the latch that unregisterFence waits on.
     */
    public static void onUnregisterFenceResult(final AtomicReference<Integer> resultCode,
        final CountDownLatch countDownLatch, Bundle outputBundle) {
        final int code = outputBundle.getInt("resultCode");
        final String resultMsg = outputBundle.getString("resultMsg");
        LogUtil.info(TAG, "unregisterFence, resultCode=" + code + " resultMsg=" + resultMsg);
        resultCode.set(code);
        countDownLatch.countDown();
    }

    /**
     * A new bundle on each call, so the "paramList" that one fence call adds never carries over
     * into another.
     */
    public final Bundle createFenceBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("packageName", "com.hihonor.smartiot");
        bundle.putString("action", "com.hihonor.smartiot.action.BIND_SUGGESTION_SERVICE");
        bundle.putString("className", "com.hihonor.smartiot.SuggestionService");
        return bundle;
    }

    /**
     * One clock reading stamps start, timestamp and end; only status "00" extends the end by
     * validTime. For example, now=1000 and validTime=500 give endTime 1500 for "00" and 1000 for
     * any other status.
     */
    public void sendEventFeedback(String agIdInfo, String status, long validTime,
        FeedbackCallback callback) {
        final EventFeedbackReq feedbackReq = new EventFeedbackReq();
        long now = System.currentTimeMillis();
        feedbackReq.setEventName(agIdInfo);
        feedbackReq.setAppPackage(BaseUtil.getContext().getPackageName());
        feedbackReq.setStartTime(now);
        feedbackReq.setTimestamp(now);
        feedbackReq.setStatus(status);
        feedbackReq.setEndTime("00".equals(status) ? now + validTime : now);
        suggestion.getFeedbackClient().sendEventFeedback(feedbackReq, callback);
    }

    public final void logFeedbackEvent(final int resultCode, final String agIdInfo, final String status) {
        LogUtil.info(TAG, "feedbackEvent, code=" + resultCode
            + " type=" + agIdInfo + " status=" + status);
    }
}
