/*
 * Contract for one executable HTTP call: execute runs a request and returns its response, and the
 * task can be cancelled, checked for cancellation and asked for finished-request and connection
 * details; Factory supplies new tasks.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RequestFinishedInfo;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.model.ConnectionInfo;
import com.hihonor.cloudservice.framework.network.restclient.websocket.WebSocket;

import java.io.IOException;

public interface RequestTask {

    public interface Factory {
        RequestTask newTask();
    }

    void cancel();

    RequestFinishedInfo getFinishedInfo();

    Response execute(Request request, WebSocket webSocket) throws IOException;

    ConnectionInfo getConnectionInfo();

    boolean isCanceled();
}
