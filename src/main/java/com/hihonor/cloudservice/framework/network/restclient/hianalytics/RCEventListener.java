package com.hihonor.cloudservice.framework.network.restclient.hianalytics;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Request;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestTask;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Response;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Submit;

import java.io.IOException;

/**
 * Hears the passes of the retry loop of one submit.
 */
public abstract class RCEventListener {
    public void retryInterceptorStart(Request request, RequestTask requestTask) {
    }

    public void retryInterceptorEnd(Response response) {
    }

    public void retryInterceptorFailed(IOException exception) {
    }

    /**
     * Makes the listener of one submit.
     */
    public interface Factory {
        RCEventListener create(Submit submit);
    }
}
