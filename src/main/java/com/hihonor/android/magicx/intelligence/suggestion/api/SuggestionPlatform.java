/*
 * Runs each request's ContentResolver.call against the suggestion authority on one background
 * thread, then passes the answer Bundle to the request's callback on that same thread. Because the
 * executor has a single thread, requests run strictly in the order they are sent. A slow provider
 * therefore delays every later request from all clients that use this class.
 */
package com.hihonor.android.magicx.intelligence.suggestion.api;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.android.magicx.intelligence.suggestion.model.SuggestionServiceRequest;
import com.hihonor.android.magicx.intelligence.suggestion.util.KitExceptionHandler;
import com.hihonor.android.magicx.intelligence.suggestion.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Carries requests to the suggestion platform's provider, one at a time on the kit thread. The
 * answer Bundle holds "resultCode" (0 = success) and "resultMsg"; a missing or failing platform
 * answers resultCode -1.
 */
final class SuggestionPlatform {
    static final String AUTHORITY = "com.hihonor.android.magicx.intelligence.suggestion";

    private static final String TAG = "SuggestionPlatform";

    /**
     * Uncaught exceptions on this thread, including those thrown by a callback, go to
     * KitExceptionHandler rather than to the default handler.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "SuggestionsKit");
        thread.setUncaughtExceptionHandler(new KitExceptionHandler());
        return thread;
    });

    private SuggestionPlatform() {
    }

    static void send(Context context, SuggestionServiceRequest request) {
        EXECUTOR.execute(() -> {
            Bundle result = call(context, request.serviceName, request.requestParams);
            // A request may carry no callback; the call still runs and its answer is dropped.
            if (request.suggestionCallback != null) {
                request.suggestionCallback.onResult(result);
            }
        });
    }

    private static Bundle call(Context context, String method, Bundle params) {
        Bundle result = null;
        if (context == null) {
            Logger.error(TAG, "context is null, method=" + method);
        } else {
            try {
                result = context.getContentResolver().call(AUTHORITY, method, null, params);
            } catch (RuntimeException e) {
                Logger.error(TAG, "call " + method + " failed: " + e.getClass().getSimpleName());
            }
        }
        // A null context, a RuntimeException from the provider and a null answer all end here, so
        // in each of these cases the callback gets a Bundle with resultCode -1.
        if (result == null) {
            result = new Bundle();
            result.putInt("resultCode", -1);
            result.putString("resultMsg", "suggestion platform unavailable");
        }
        return result;
    }
}
