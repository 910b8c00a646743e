package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

/**
 * Result of an enqueued submit, called on a kit worker thread.
 */
public interface Callback {
    void onResponse(Submit submit, Response response);

    void onFailure(Submit submit, Throwable throwable);
}
