/*
 * Listener built around an Android Handler. On each onData it lets the parent DetectEventListener
 * run first and then passes the inherited detectData to handleData. The other callbacks only
 * delegate to the parent.
 */
package com.hihonor.cloudservice.framework.netdiag.listener;

import android.os.Handler;

import com.hihonor.cloudservice.framework.netdiag.tools.NetData;

/**
 * http事件监听器
 *
 */
public class HttpDetectEventListener extends DetectEventListener {

    public HttpDetectEventListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onData(NetData netData) {
        super.onData(netData);
        handleData(detectData);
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
