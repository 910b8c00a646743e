// Stand-in for the platform's interaction display (dynamic notification / capsule) service. It
// records what is shown under a fresh instance id and drops it again on stop; callbacks get the
// result as the platform would (0 = success, 1 = no such instance).
package com.hihonor.android.interaction;

import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.InteractionResult;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class InteractionDisplayManager {
    public static final int RESULT_OK = 0;

    public static final int RESULT_NOT_FOUND = 1;

    private static final Map<String, InteractionMessage> SHOWN = new LinkedHashMap<>();

    public interface ResultCallback {
        void onResult(InteractionResult result);
    }

    public static void startDisplay(InteractionMessage message, ResultCallback callback) {
        String instanceId = UUID.randomUUID().toString();
        synchronized (SHOWN) {
            SHOWN.put(instanceId, message);
        }
        if (callback != null) {
            callback.onResult(new InteractionResult(RESULT_OK, instanceId));
        }
    }

    public static void stopDisplay(String instanceId, ResultCallback callback) {
        boolean removed;
        synchronized (SHOWN) {
            removed = SHOWN.remove(instanceId) != null;
        }
        if (callback != null) {
            callback.onResult(new InteractionResult(removed ? RESULT_OK : RESULT_NOT_FOUND, instanceId));
        }
    }

    /**
     * What is on display now, by instance id.
     */
    public static Map<String, InteractionMessage> getShown() {
        synchronized (SHOWN) {
            return new LinkedHashMap<>(SHOWN);
        }
    }
}
