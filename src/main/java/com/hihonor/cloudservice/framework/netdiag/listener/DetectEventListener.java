package com.hihonor.cloudservice.framework.netdiag.listener;

import android.os.Handler;
import android.os.Message;

import com.hihonor.cloudservice.framework.netdiag.info.DetectImpl;
import com.hihonor.cloudservice.framework.netdiag.tools.NetData;
import com.hihonor.framework.common.Logger;

/**
 * Hears a detection; the data it keeps can be handed to the dispatcher's handler.
 */
public abstract class DetectEventListener {
    /** what of the message that carries a detection's metrics. */
    public static final int MSG_DETECT_DATA = 1001;

    protected Handler handler;
    protected NetData detectData;

    public void onData(NetData netData) {
        detectData = netData;
    }

    public void onResult(NetData netData) {
        detectData = netData;
    }

    public void onError(int returnCode, String errorMsg) {
        Logger.w("DetectEventListener", "detect error " + returnCode + ": " + errorMsg);
    }

    public void onStatus(int type) {
        Logger.v("DetectEventListener", "detect status " + type);
    }

    /** Sends the data as a DetectImpl to the handler; nothing without handler or data. */
    public void handleData(NetData netData) {
        if (handler == null || netData == null) {
            return;
        }
        DetectImpl detect = new DetectImpl();
        detect.setDetectType(netData.getDetectType());
        detect.setDomain(netData.getDomain());
        detect.setStatusCode(netData.getStatusCode());
        detect.setTotalTime(netData.getTotalTime());
        handler.sendMessage(Message.obtain(handler, MSG_DETECT_DATA, detect));
    }
}
