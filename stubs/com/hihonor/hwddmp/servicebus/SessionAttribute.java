// Stand-in for the soft-bus session attributes: a session type, sync or async, and typed int
// attributes.
package com.hihonor.hwddmp.servicebus;

import java.util.HashMap;
import java.util.Map;

public class SessionAttribute {
    private final int type;

    private final Map<Integer, int[]> attributes = new HashMap<>();

    private boolean isAsync = true;

    public SessionAttribute(int type) {
        this.type = type;
    }

    public void setIsAsync(boolean isAsync) {
        this.isAsync = isAsync;
    }

    public void setAttribute(int key, int[] values) {
        attributes.put(key, values);
    }
}
