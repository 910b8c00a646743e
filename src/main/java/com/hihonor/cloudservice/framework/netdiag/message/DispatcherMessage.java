/*
 * Owns a Handler on the given looper that routes every message to dispatch, so all updates to the
 * three held records happen on that looper's thread. Other code posts to getHandler;
 * DetectEventListener sends what 1001 with a DetectImpl as obj. Message codes other than these
 * three are ignored.
 */
package com.hihonor.cloudservice.framework.netdiag.message;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.cloudservice.framework.netdiag.info.AllDetectImpl;
import com.hihonor.cloudservice.framework.netdiag.info.DetectMetrics;
import com.hihonor.cloudservice.framework.netdiag.info.NetworkInfoImpl;
import com.hihonor.cloudservice.framework.netdiag.info.SystemControlImpl;
import com.hihonor.framework.common.NetworkUtil;

/**
 * Takes the diagnosis messages on one looper and keeps what they tell: system control changes
 * (1000), detection metrics (1001) and network changes (1002).
 */
public class DispatcherMessage {
    public static final int MSG_SYSTEM_CONTROL = 1000;
    public static final int MSG_DETECT_DATA = 1001;
    public static final int MSG_NETWORK_CHANGE = 1002;

    private final Context context;
    private final Handler handler;
    private final SystemControlImpl systemControl = new SystemControlImpl();
    private final NetworkInfoImpl networkInfo = new NetworkInfoImpl();
    private final AllDetectImpl allDetect = new AllDetectImpl();

    public DispatcherMessage(Context context, Looper looper) {
        this.context = context;
        this.handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                dispatch(msg);
            }
        };
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Each message type updates exactly one record. A system control message only stamps the
     * current time, and a detection message is kept only when obj is a DetectMetrics. A network
     * change reads the device's current network itself rather than taking it from the message.
     */
    final void dispatch(Message msg) {
        switch (msg.what) {
            case MSG_SYSTEM_CONTROL:
                systemControl.setSysControlTimeStamp(System.currentTimeMillis());
                break;
            case MSG_DETECT_DATA:
                if (msg.obj instanceof DetectMetrics) {
                    allDetect.addDetectMetrics((DetectMetrics) msg.obj);
                }
                break;
            case MSG_NETWORK_CHANGE:
                NetworkInfo info = NetworkUtil.getNetworkInfo(context);
                networkInfo.setNetworkType(NetworkUtil.getNetworkType(info));
                // With no network info available, the state is recorded as DISCONNECTED rather
                // than null.
                networkInfo.setNetworkDetailState(info == null ? NetworkInfo.DetailedState.DISCONNECTED
                    : info.getDetailedState());
                networkInfo.setNetworkTimeStamp(System.currentTimeMillis());
                break;
            default:
                break;
        }
    }

    /**
     * Returns the live record, not a copy; it changes each time the looper handles a network
     * change message.
     */
    public NetworkInfoImpl getNetworkInfo() {
        return networkInfo;
    }
}
