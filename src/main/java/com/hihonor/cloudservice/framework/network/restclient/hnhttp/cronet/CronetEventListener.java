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
}
