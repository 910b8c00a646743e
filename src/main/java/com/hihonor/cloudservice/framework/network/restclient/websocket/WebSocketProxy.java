package com.hihonor.cloudservice.framework.network.restclient.websocket;

/**
 * The engine's side of a websocket: sends go through the engine's socket once connected.
 */
public abstract class WebSocketProxy {
    private volatile WebSocket engineSocket;

    public void setEngineSocket(WebSocket engineSocket) {
        this.engineSocket = engineSocket;
    }

    public boolean send(String text) {
        WebSocket socket = engineSocket;
        return socket != null && socket.send(text);
    }

    public boolean close(int code, String reason) {
        WebSocket socket = engineSocket;
        return socket != null && socket.close(code, reason);
    }
}
