/*
 * Forwards the caller's send and close to the WebSocketProxy attached with setProxy, and keeps the
 * listener so the engine side can report events to it. Until a proxy is set, or after it is set to
 * null, both calls return false and do nothing.
 */
package com.hihonor.cloudservice.framework.network.restclient.websocket;

/**
 * The websocket handed to the caller; it speaks through the engine's proxy once one is attached.
 */
public class WebSocketImpl implements WebSocket {
    private final WebSocketListener listener;
    private volatile WebSocketProxy proxy;

    public WebSocketImpl(WebSocketListener listener) {
        this.listener = listener;
    }

    public WebSocketListener getListener() {
        return listener;
    }

    public void setProxy(WebSocketProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public boolean send(String text) {
        // The volatile field is read once so the null check and the call use the same proxy even
        // if setProxy runs at the same time.
        WebSocketProxy current = proxy;
        return current != null && current.send(text);
    }

    @Override
    public boolean close(int code, String reason) {
        WebSocketProxy current = proxy;
        return current != null && current.close(code, reason);
    }
}
