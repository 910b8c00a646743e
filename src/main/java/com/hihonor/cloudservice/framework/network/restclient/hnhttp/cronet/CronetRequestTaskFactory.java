/*
 * Builds one shared Cronet engine with QUIC and HTTP/2 enabled and hands it to each new
 * CronetRequestTask. getInstance creates the single factory lazily, and the constructor runs
 * initCronetEngine. That method adds a QUIC hint for each host from CronetNegotiateManager, sets
 * experimental QUIC options, and attaches a request-finished listener that runs on a single-thread
 * executor. If the context is null or building fails, cronetEngine stays null; isEngineAvailable
 * reports this, and newTask then passes null to each task.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.cronet;

import android.content.Context;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.HttpClient;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestTask;
import com.hihonor.framework.common.ExecutorsUtils;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.StringUtils;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.chromium.net.CronetEngine;
import org.chromium.net.ExperimentalCronetEngine;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Factory of Cronet based request tasks
 *
 */
public class CronetRequestTaskFactory implements RequestTask.Factory {
    private static final String TAG = "CronetRequestTaskFactor";

    /**
     * instance
     */
    public static volatile CronetRequestTaskFactory instance;

    public HttpClient httpClient;

    /**
     * cronetEngine
     */
    public CronetEngine cronetEngine;

    /**
     * executor
     */
    public Executor executor;

    /**
     * cronetEventListener
     */
    public CronetEventListener cronetEventListener;

    public CronetRequestTaskFactory(Context context) {
        if (context == null) {
            Logger.w(TAG, "the context is null,and the CronetRequestTaskFactory cann't been Initialized!");
        } else {
            initCronetEngine(context);
        }
    }

    /**
     * get cronetFactory singleton for cache
     *
     * @param context Context
     * @return CronetRequestTaskFactory instance
     */
    public static CronetRequestTaskFactory getInstance(Context context) {
        // Double-checked locking: the volatile field lets the second check under the lock see a
        // fully built instance. Only the first call's context is used, so a later valid context
        // cannot replace a factory whose first context was null.
        if (instance == null) {
            synchronized (CronetRequestTaskFactory.class) {
                if (instance == null) {
                    instance = new CronetRequestTaskFactory(context);
                }
            }
        }
        return instance;
    }

    /**
     * newTask must return {@link CronetRequestTask} object
     *
     * @return RequestTask RequestTask
     */
    @Override
    public RequestTask newTask() {
        return new CronetRequestTask(cronetEngine, this);
    }

    public final void initCronetEngine(Context context) {
        try {
            ExperimentalCronetEngine.Builder builder =
                    new ExperimentalCronetEngine.Builder(context).enableQuic(true)
                            .enableHttp2(true).enableNetworkQualityEstimator(true);
            // Each hint is added whether or not its enabled flag is set; an empty map adds no
            // hints.
            for (Map.Entry<String, QuicHint> entry : CronetNegotiateManager.getInstance().getQuicHints().entrySet()) {
                Logger.i(TAG, "the host of using quic is %s", entry.getKey());
                builder.addQuicHint(entry.getKey(), entry.getValue().getPort(), entry.getValue().getAlternatePort());
            }

            // A JSON failure here only logs, and the engine is still built without experimental
            // options.
            try {
                JSONObject stmpJsonObj = new JSONObject().put("connection_options", "STMP");
                stmpJsonObj.put("quic_version", "QUIC_VERSION_43");
                JSONObject quicOptions = new JSONObject().put("QUIC", stmpJsonObj);
                builder.setExperimentalOptions(quicOptions.toString());
            } catch (JSONException jsonException) {
                Logger.e(TAG, "set QUIC options failed, exception:", jsonException.getClass().getSimpleName());
            }

            cronetEngine = builder.build();

            executor = ExecutorsUtils.newSingleThreadExecutor("Cronet_RequestListener");
            cronetEventListener = new CronetEventListener((ExecutorService) executor);
            // The listener is registered only when the built engine is an
            // ExperimentalCronetEngine; otherwise the executor and listener exist but receive
            // nothing.
            if (cronetEngine instanceof ExperimentalCronetEngine) {
                ((ExperimentalCronetEngine) cronetEngine).addRequestFinishedListener(cronetEventListener);
            }
        } catch (Throwable throwable) {
            // Any Throwable, including one thrown after build() while creating the executor or
            // listener, discards the engine so that isEngineAvailable returns false. Nothing
            // propagates out of the constructor.
            cronetEngine = null;
            Logger.i(TAG, "build CronetEngine failed, the reason:" + StringUtils.anonymizeMessage(throwable.getMessage()));
        }

    }

    /**
     * get http time out
     *
     * @return time out
     */
    public int getHttpTimeout() {
        // httpClient is never assigned in this class, so it must be set before this is called; its
        // write timeout serves as the HTTP timeout.
        return httpClient.getWriteTimeout();
    }

    public boolean isEngineAvailable() {
        return cronetEngine != null;
    }

}
