/*
 * Listener whose four callbacks each delegate straight to DetectEventListener, adding no behaviour
 * of its own. Unlike the HTTP listener, it is not given a Handler.
 */
package com.hihonor.cloudservice.framework.netdiag.listener;

import com.hihonor.cloudservice.framework.netdiag.tools.NetData;

/**
 * ping事件监听器
 *
 */
public class PingDetectEventListener extends DetectEventListener {
    @Override
    public void onData(NetData netData) {
        super.onData(netData);
    }

    @Override
    public void onResult(NetData netData) {
        super.onResult(netData);
    }

    @Override
    public void onError(int returnCode, String errorMsg) {
        super.onError(returnCode, errorMsg);
    }

    @Override
    public void onStatus(int type) {
        super.onStatus(type);
    }
}
