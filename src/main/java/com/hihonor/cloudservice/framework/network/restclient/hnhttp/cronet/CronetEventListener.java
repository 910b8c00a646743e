package com.hihonor.cloudservice.framework.network.restclient.hnhttp.cronet;

import java.util.concurrent.Executor;

import org.chromium.net.RequestFinishedInfo;

/**
 * Only forwards the executor on which Cronet delivers finished-request callbacks.
 */
public class CronetEventListener extends RequestFinishedInfo.Listener {
    /**
     * CronetEventListener构造方法
     *
     * @param executor 任务Executor
     */
    public CronetEventListener(Executor executor) {
        super(executor);
    }

    /** Stamps the end time on the finished info of the kit task that made the request. */
    @Override
    public void onRequestFinished(RequestFinishedInfo requestInfo) {
        for (Object annotation : requestInfo.getAnnotations()) {
            if (annotation instanceof CronetRequestTask) {
                ((CronetRequestFinishedInfo) ((CronetRequestTask) annotation).getFinishedInfo()).getMetricsTime()
                    .setEndTime(System.currentTimeMillis());
            }
        }
    }
}
