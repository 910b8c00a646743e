/*
 * Turns an event feedback request into a Bundle with six fixed keys and hands it to
 * SuggestionPlatform under the method name "eventFeedback". The platform's answer Bundle is cut
 * down to its resultCode before the caller's FeedbackCallback hears it. getInstance keeps one
 * shared client and replaces it whenever a different Context is passed, so later sends use the
 * newest context.
 */
package com.hihonor.android.magicx.intelligence.suggestion.api;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.android.magicx.intelligence.suggestion.callback.FeedbackCallback;
import com.hihonor.android.magicx.intelligence.suggestion.model.EventFeedbackReq;
import com.hihonor.android.magicx.intelligence.suggestion.model.SuggestionServiceRequest;

/**
 * Sends event feedback to the suggestion platform.
 */
public class FeedbackClient {
    private static volatile FeedbackClient instance;

    private final Context context;

    private FeedbackClient(Context context) {
        this.context = context;
    }

    public static FeedbackClient getInstance(Context context) {
        // One client per context: a Suggestion made again with another context gets its own.
        if (instance == null || instance.context != context) {
            // The test repeats under the lock because another thread may have replaced the
            // instance between the first check and taking the lock.
            synchronized (FeedbackClient.class) {
                if (instance == null || instance.context != context) {
                    instance = new FeedbackClient(context);
                }
            }
        }
        return instance;
    }

    /**
     * The callback receives the platform's result code.
     */
    public void sendEventFeedback(EventFeedbackReq req, FeedbackCallback callback) {
        Bundle params = new Bundle();
        params.putString("eventName", req.getEventName());
        params.putString("appPackage", req.getAppPackage());
        params.putString("status", req.getStatus());
        params.putLong("timestamp", req.getTimestamp());
        params.putLong("startTime", req.getStartTime());
        params.putLong("endTime", req.getEndTime());
        // The callback runs on the kit thread, not on the caller's thread. An unavailable platform
        // gives -1, and an answer without resultCode gives 0, since Bundle.getInt returns 0 for a
        // missing key.
        SuggestionPlatform.send(context, new SuggestionServiceRequest("eventFeedback", params,
            result -> callback.onResult(result.getInt("resultCode"))));
    }
}
