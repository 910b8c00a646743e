/*
 * Mutable snapshot of network state: an int type code, an Android NetworkInfo.DetailedState and a
 * timestamp. Values are set through setters or the public fields and read through the
 * NetworkInfoMetrics getters.
 */
package com.hihonor.cloudservice.framework.netdiag.info;

import android.net.NetworkInfo;

/**
 * network info impl
 *
 */
public class NetworkInfoImpl implements NetworkInfoMetrics {
    public int networkType;
    /**
     * Null until set, in which case toString prints "null".
     */
    public NetworkInfo.DetailedState networkDetailState;
    /**
     * Stored exactly as passed; it stays 0 until set.
     */
    public long networkTimeStamp;

    @Override
    public NetworkInfo.DetailedState getNetworkDetailState() {
        return networkDetailState;
    }

    @Override
    public long getNetworkTimeStamp() {
        return networkTimeStamp;
    }

    public void setNetworkDetailState(NetworkInfo.DetailedState networkDetailState) {
        this.networkDetailState = networkDetailState;
    }

    public void setNetworkTimeStamp(long networkTimeStamp) {
        this.networkTimeStamp = networkTimeStamp;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    @Override
    public int getNetworkType() {
        return networkType;
    }

    @Override
    public String toString() {
        return "NetworkInfoImpl{"
                + "networkType=" + networkType
                + ", networkDetailState=" + networkDetailState
                + ", networkTimeStamp=" + networkTimeStamp
                + '}';
    }
}
