/*
 * Counts the passes of the retry interceptor for one submit and, when verbose, logs each start,
 * answer and failure. The factory makes a new listener for each submit, so the count starts at
 * zero for every request.
 */
package com.hihonor.cloudservice.framework.network.restclient.hianalytics;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Request;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestTask;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Response;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Submit;
import com.hihonor.framework.common.Logger;

import java.io.IOException;

/**
 * Counts the passes of a submit and, when verbose, logs them.
 */
public class DefaultRCEventListener extends RCEventListener {
    private static final String TAG = "DefaultRCEventListener";

    private final boolean verbose;
    /**
     * Goes up by one at each interceptor start, so the first pass logs as attempt 1.
     */
    private int attempts;

    public DefaultRCEventListener(boolean verbose) {
        this.verbose = verbose;
    }

    @Override
    public void retryInterceptorStart(Request request, RequestTask requestTask) {
        attempts++;
        if (verbose) {
            Logger.v(TAG, "attempt %d of %s", attempts, request.getUrl());
        }
    }

    @Override
    public void retryInterceptorEnd(Response response) {
        if (verbose) {
            // Only the status code is logged; the response body is not read.
            Logger.v(TAG, "attempt %d answered %d", attempts, response.getCode());
        }
    }

    @Override
    public void retryInterceptorFailed(IOException exception) {
        if (verbose) {
            // Only the exception's class name is logged, not its message.
            Logger.v(TAG, "attempt %d failed: %s", attempts, exception.getClass().getSimpleName());
        }
    }

    /**
     * Each listener it creates gets the same verbose flag.
     */
    public static class DefaultFactory implements RCEventListener.Factory {
        private final boolean verbose;

        public DefaultFactory(boolean verbose) {
            this.verbose = verbose;
        }

        @Override
        public RCEventListener create(Submit submit) {
            return new DefaultRCEventListener(verbose);
        }
    }
}
