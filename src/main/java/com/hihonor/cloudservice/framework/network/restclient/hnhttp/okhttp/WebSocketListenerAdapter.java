/*
 * Bridges OkHttp websocket callbacks to the kit listener, passing the kit WebSocket in place of
 * OkHttp's and turning OkHttp responses into kit ones. A one-count latch links the callback thread
 * to the task thread: onOpen or onFailure records the outcome and releases it, while awaitOpen on
 * the task thread waits for it and then returns or throws. Timing and failure details go into an
 * OkhttpConnRequestFinishedInfo.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.okhttp;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Request;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Response;
import com.hihonor.cloudservice.framework.network.restclient.websocket.WebSocket;
import com.hihonor.cloudservice.framework.network.restclient.websocket.WebSocketListener;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Passes OkHttp's websocket events to the kit listener, with the kit socket, and lets the task wait
 * for the upgrade.
 */
public class WebSocketListenerAdapter extends okhttp3.WebSocketListener {
    private final WebSocket webSocket;
    private final WebSocketListener listener;
    private final OkhttpConnRequestFinishedInfo requestFinishedInfo = new OkhttpConnRequestFinishedInfo();
    /**
     * Count of one: whichever of onOpen and onFailure fires first releases awaitOpen, and later
     * countDowns do nothing.
     */
    private final CountDownLatch opened = new CountDownLatch(1);
    /**
     * Written before countDown, so the waiting thread sees these values once await returns.
     */
    private volatile okhttp3.Response openResponse;
    private volatile Throwable failure;

    public WebSocketListenerAdapter(WebSocket webSocket, WebSocketListener listener, Request request) {
        this.webSocket = webSocket;
        this.listener = listener;
        requestFinishedInfo.setUrl(request.getUrl().getUrlString());
    }

    public OkhttpConnRequestFinishedInfo getRequestFinishedInfo() {
        return requestFinishedInfo;
    }

    /** The upgrade response, or the failure as an IOException; waits at most timeoutMillis. */
    public okhttp3.Response awaitOpen(long timeoutMillis) throws IOException {
        try {
            // A wait that runs out throws InterruptedIOException, the IOException type used for
            // timeouts.
            if (!opened.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                throw new InterruptedIOException("websocket open timeout");
            }
        } catch (InterruptedException e) {
            // An interrupt during the wait comes out as InterruptedIOException.
            throw new InterruptedIOException("interrupted");
        }
        // A null response means onFailure released the latch. An IOException failure is rethrown
        // as it is; any other throwable is wrapped.
        if (openResponse == null) {
            throw failure instanceof IOException ? (IOException) failure : new IOException(failure);
        }
        return openResponse;
    }

    private static Response convert(okhttp3.Response response) {
        // Null stays null, because OkHttp passes a null response to onFailure when no HTTP
        // response arrived.
        return response == null ? null : new Response.Builder().fromOkHttp(response).build();
    }

    @Override
    public void onOpen(okhttp3.WebSocket socket, okhttp3.Response response) {
        // The time mark goes on the real-time metrics before the waiter is woken.
        requestFinishedInfo.getMetricsRealTime().markSecureConnectEnd();
        openResponse = response;
        // Released before the kit listener runs, so a slow onOpen in the listener doesn't hold up
        // the waiting task.
        opened.countDown();
        listener.onOpen(webSocket, convert(response));
    }

    @Override
    public void onMessage(okhttp3.WebSocket socket, String text) {
        listener.onMessage(webSocket, text);
    }

    @Override
    public void onClosing(okhttp3.WebSocket socket, int code, String reason) {
        listener.onClosing(webSocket, code, reason);
    }

    @Override
    public void onClosed(okhttp3.WebSocket socket, int code, String reason) {
        listener.onClosed(webSocket, code, reason);
    }

    @Override
    public void onFailure(okhttp3.WebSocket socket, Throwable throwable, okhttp3.Response response) {
        // An Error is recorded as a null exception here but is still kept in failure for
        // awaitOpen.
        requestFinishedInfo.setException(throwable instanceof Exception ? (Exception) throwable : null);
        failure = throwable;
        opened.countDown();
        listener.onFailure(webSocket, throwable, convert(response));
    }
}
