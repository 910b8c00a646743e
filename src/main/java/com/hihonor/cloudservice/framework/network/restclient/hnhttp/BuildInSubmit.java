package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RCEventListener;
import com.hihonor.cloudservice.framework.network.restclient.websocket.WebSocket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The kit's own Submit: runs the client's interceptors, the retry interceptor, the network
 * interceptors and then the call to the server.
 */
public class BuildInSubmit implements Submit {
    private final HttpClient client;
    private final Request request;
    private final WebSocket webSocket;
    private final RetryInterceptor retryInterceptor = new RetryInterceptor();
    private boolean executed;

    public BuildInSubmit(HttpClient client, Request request, WebSocket webSocket) {
        this.client = client;
        this.request = request;
        this.webSocket = webSocket;
    }

    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public Response execute() throws IOException {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed");
            }
            executed = true;
        }
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.addAll(client.getInterceptors());
        interceptors.add(retryInterceptor);
        interceptors.addAll(client.getNetworkInterceptors());
        interceptors.add(new CallServerInterceptor(webSocket));
        RCEventListener eventListener = client.getEventListenerFactory().create(this);
        RealInterceptorChain chain = new RealInterceptorChain(client, request, interceptors, eventListener, 0, null);
        try {
            return chain.proceed(request);
        } finally {
            RequestTask task = retryInterceptor.getRequestTask();
            if (task != null) {
                request.getExtraInfo().setFinishedInfo(task.getFinishedInfo());
            }
        }
    }

    @Override
    public void enqueue(final Callback callback) {
        RequestThreadPoolManager.Singletone.INSTANCE.executor.execute(new Runnable() {
            @Override
            public void run() {
                Response response;
                try {
                    response = execute();
                } catch (IOException | RuntimeException e) {
                    callback.onFailure(BuildInSubmit.this, e);
                    return;
                }
                callback.onResponse(BuildInSubmit.this, response);
            }
        });
    }

    @Override
    public void cancel() {
        retryInterceptor.cancel();
    }

    @Override
    public boolean isCanceled() {
        return retryInterceptor.isCanceled();
    }
}
