package com.hihonor.cloudservice.framework.netdiag.info;

import android.net.NetworkInfo;

/**
 * networkInfoMetrics interface
 *
 */
public interface NetworkInfoMetrics {
    /**
     * get network detail state.
     *
     * @return DetailedState
     */
    NetworkInfo.DetailedState getNetworkDetailState();

    /**
     * get network timestamp.
     *
     * @return long
     */
    long getNetworkTimeStamp();

    /**
     * get network type.
     *
     * @return int
     */
    int getNetworkType();
}
