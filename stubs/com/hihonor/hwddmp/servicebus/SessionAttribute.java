// Stand-in for the soft-bus session attributes (type, sync mode, typed attributes).
package com.hihonor.hwddmp.servicebus;

import java.util.HashMap;
import java.util.Map;

public class SessionAttribute {
    private final int type;

    private boolean isAsync;

    private final Map<Integer, int[]> attributes = new HashMap<>();

    public SessionAttribute(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setIsAsync(boolean isAsync) {
        this.isAsync = isAsync;
    }

    public boolean isAsync() {
        return isAsync;
    }

    public void setAttribute(int key, int[] values) {
        attributes.put(key, values);
    }

    public int[] getAttribute(int key) {
        return attributes.get(key);
    }
}
