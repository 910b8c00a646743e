// Stand-in for the awareness service's answer to a fence request: the fence key and a result
// code (10000 = success).
package com.hihonor.awareness.client.serviceInterface;

public class WorkingEvent {
    private final String key;

    private final int code;

    public WorkingEvent(String key, int code) {
        this.key = key;
        this.code = code;
    }

    public String getKey() {
        return key;
    }

    public int getCode() {
        return code;
    }
}
