package com.hihonor.android.magicx.intelligence.suggestion.callback;

/**
 * Receives the result code of a feedback request; 0 means success.
 */
public interface FeedbackCallback {
    void onResult(int code);
}
