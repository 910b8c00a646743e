/*
 * Bridges this library's WebSocket API onto OkHttp's RealWebSocket. The constructor wraps the
 * caller's listener in a WebSocketListenerAdapter and builds an unstarted RealWebSocket from the
 * OkHttp request builder. connect then starts the handshake using the stored client, so
 * construction must come before connect.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.okhttp;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Request;
import com.hihonor.cloudservice.framework.network.restclient.websocket.WebSocket;
import com.hihonor.cloudservice.framework.network.restclient.websocket.WebSocketImpl;
import com.hihonor.cloudservice.framework.network.restclient.websocket.WebSocketListener;
import com.hihonor.cloudservice.framework.network.restclient.websocket.WebSocketProxy;

import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.internal.ws.RealWebSocket;

public class OkHttpWebSocketProxy extends WebSocketProxy implements WebSocket {
    public WebSocketListenerAdapter listenerAdapter;
    public RealWebSocket realWebSocket;
    public Request request;
    public OkHttpClient client;

    public OkHttpWebSocketProxy(okhttp3.Request.Builder builder, Request request, WebSocket webSocket, OkHttpClient okHttpClient) {
        // Only WebSocketImpl exposes the listener the adapter needs; any other WebSocket type
        // fails with ClassCastException before any field is set.
        if (webSocket instanceof WebSocketImpl) {
            WebSocketListener listener = ((WebSocketImpl) webSocket).getListener();
            this.listenerAdapter = new WebSocketListenerAdapter(webSocket, listener, request);
            // The ping interval comes from the OkHttp client, and the Random supplies the masking
            // keys RealWebSocket needs for client frames.
            this.realWebSocket = new RealWebSocket(builder.build(), this.listenerAdapter,
                    new Random(), okHttpClient.pingIntervalMillis());
            this.request = request;
            this.client = okHttpClient;
        } else {
            throw new ClassCastException("websocket can not cast to WebSocketImpl");
        }
    }

    public void connect() {
        // Marks secure-connect start on the adapter's real-time metrics just before the handshake
        // begins.
        this.listenerAdapter.getRequestFinishedInfo().getMetricsRealTime().markSecureConnectStart();
        this.realWebSocket.connect(this.client);
    }

    public WebSocketListenerAdapter getListenerAdapter() {
        return listenerAdapter;
    }
}
