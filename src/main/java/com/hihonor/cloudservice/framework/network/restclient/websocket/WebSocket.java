package com.hihonor.cloudservice.framework.network.restclient.websocket;

/**
 * A websocket a request upgrades to.
 */
public interface WebSocket {
    boolean send(String text);

    boolean close(int code, String reason);
}
