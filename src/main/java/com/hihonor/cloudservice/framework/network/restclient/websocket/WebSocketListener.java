/*
 * Callback base for a websocket's lifecycle: opening with its response, incoming text, the closing
 * handshake and its end, and failure. Every method has an empty body, so a subclass overrides only
 * the events it needs.
 */
package com.hihonor.cloudservice.framework.network.restclient.websocket;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.Response;

/**
 * Hears a websocket's life.
 */
public abstract class WebSocketListener {
    public void onOpen(WebSocket webSocket, Response response) {
    }

    public void onMessage(WebSocket webSocket, String text) {
    }

    public void onClosing(WebSocket webSocket, int code, String reason) {
    }

    public void onClosed(WebSocket webSocket, int code, String reason) {
    }

    public void onFailure(WebSocket webSocket, Throwable throwable, Response response) {
    }
}
