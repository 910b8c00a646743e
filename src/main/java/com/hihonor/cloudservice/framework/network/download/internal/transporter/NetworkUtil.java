package com.hihonor.cloudservice.framework.network.download.internal.transporter;

import com.hihonor.cloudservice.framework.network.util.ContextUtil;

/**
 * The network type for the download's report.
 */
public final class NetworkUtil {
    public static int getNetworkType() {
        return com.hihonor.framework.common.NetworkUtil.getNetworkType(ContextUtil.getContext());
    }
}
