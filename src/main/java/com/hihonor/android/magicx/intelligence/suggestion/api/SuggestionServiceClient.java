package com.hihonor.android.magicx.intelligence.suggestion.api;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.android.magicx.intelligence.suggestion.callback.SuggestionCallback;
import com.hihonor.android.magicx.intelligence.suggestion.model.SuggestionServiceRequest;

/**
 * Registers and removes the caller's suggestion fences with the suggestion platform. The params
 * name the caller's package, bind action and service class, and "paramList" the fence ids.
 */
public class SuggestionServiceClient {
    private static volatile SuggestionServiceClient instance;

    private final Context context;

    private SuggestionServiceClient(Context context) {
        this.context = context;
    }

    public static SuggestionServiceClient getInstance(Context context) {
        // One client per context: a Suggestion made again with another context gets its own.
        if (instance == null || instance.context != context) {
            synchronized (SuggestionServiceClient.class) {
                if (instance == null || instance.context != context) {
                    instance = new SuggestionServiceClient(context);
                }
            }
        }
        return instance;
    }

    public void registerFence(Bundle params, SuggestionCallback callback) {
        SuggestionPlatform.send(context, new SuggestionServiceRequest("registerFence", params, callback));
    }

    public void unregisterFence(Bundle params, SuggestionCallback callback) {
        SuggestionPlatform.send(context, new SuggestionServiceRequest("unregisterFence", params, callback));
    }
}
