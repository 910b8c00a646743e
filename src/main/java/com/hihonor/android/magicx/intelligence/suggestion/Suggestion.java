package com.hihonor.android.magicx.intelligence.suggestion;

import android.content.Context;

import com.hihonor.android.magicx.intelligence.suggestion.api.FeedbackClient;
import com.hihonor.android.magicx.intelligence.suggestion.api.SuggestionServiceClient;
import com.hihonor.android.magicx.intelligence.suggestion.util.Logger;

/**
 * class which is for library user to acquire suggestion interface.
 */
public class Suggestion {
    private static final String TAG = "Suggestion";

    // 上下文
    public Context context = null;

    public static volatile Suggestion instance;

    /**
     * get instance method
     *
     * @param context Context
     * @return Suggestion instance
     */
    public static Suggestion getInstance(Context context) {
        // Double-checked locking on the volatile field; only the first caller's context is kept,
        // and contexts from later calls are ignored.
        if (instance == null) {
            synchronized (Suggestion.class) {
                if (instance == null) {
                    Logger.info(TAG, "getInstance.");
                    instance = new Suggestion(context);
                }
            }
        }

        return instance;
    }

    /**
     * construct method
     *
     * @param context context
     */
    public Suggestion(Context context) {
        // A null context is logged, not thrown, so the field stays null and is handed on to the
        // clients below.
        if (context == null) {
            Logger.error(TAG, "context is null in construct method");
        } else {
            this.context = context;
        }
    }

    /**
     * get feedback client
     *
     * @return FeedbackClient
     */
    public FeedbackClient getFeedbackClient() {
        return FeedbackClient.getInstance(context);
    }

    /**
     * get suggestion service client
     *
     * @return SuggestionServiceClient
     */
    public SuggestionServiceClient getSuggestionServiceClient() {
        return SuggestionServiceClient.getInstance(context);
    }
}
