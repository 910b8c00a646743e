/*
 * Immutable grouping of a service name, request parameters and the callback for the result. All
 * three references are set once in the constructor and stored as given, with no copying or null
 * checks.
 */
package com.hihonor.android.magicx.intelligence.suggestion.model;

import android.os.Bundle;

import com.hihonor.android.magicx.intelligence.suggestion.callback.SuggestionCallback;

public class SuggestionServiceRequest {
    public final String serviceName;
    public final Bundle requestParams;
    public final SuggestionCallback suggestionCallback;

    public SuggestionServiceRequest(String serviceName, Bundle requestParams,
                                    SuggestionCallback suggestionCallback) {
        this.serviceName = serviceName;
        this.requestParams = requestParams;
        this.suggestionCallback = suggestionCallback;
    }
}
