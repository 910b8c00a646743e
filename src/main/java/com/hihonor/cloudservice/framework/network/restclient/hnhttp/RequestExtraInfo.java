package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RequestFinishedInfo;

/**
 * What the kit learns about a request while it runs: the finished info of its last attempt.
 */
public class RequestExtraInfo {
    private volatile RequestFinishedInfo finishedInfo;

    public RequestFinishedInfo getFinishedInfo() {
        return finishedInfo;
    }

    public void setFinishedInfo(RequestFinishedInfo finishedInfo) {
        this.finishedInfo = finishedInfo;
    }
}
