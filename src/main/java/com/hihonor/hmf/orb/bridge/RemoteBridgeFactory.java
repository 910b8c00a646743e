/*
 * Picks a Bridge for a result class with isAssignableFrom against each registered base type, so
 * subclasses of Task or TaskStream also match, and creates a fresh bridge per lookup.
 */
package com.hihonor.hmf.orb.bridge;

import com.hihonor.hmf.tasks.Task;
import com.hihonor.hmf.taskstream.TaskStream;

import java.util.HashMap;
import java.util.Map;

public class RemoteBridgeFactory {

    public static Map<Class, Class<? extends Bridge>> bridges = new HashMap();

    static {

        bridges.put(TaskStream.class, TaskStreamBridge.class);

        bridges.put(Task.class, TaskBridge.class);

    }

    public static com.hihonor.hmf.orb.bridge.Bridge bridgeFor(final java.lang.Class type) {
        for (Map.Entry<Class, Class<? extends Bridge>> entry : bridges.entrySet()) {
            if (entry.getKey().isAssignableFrom(type)) {
                try {
                    return entry.getValue().newInstance();
                } catch (Exception e) {
// pass
                }
                // The first matching key ends the search, even when instantiation failed and null
                // is returned.
                break;
            }
        }
        return null;
    }
}
