// Stand-in for the assistant app's business provider (content://com.hihonor.assistant.business).
// handleFloatBall keeps the float balls by businessId: displayType 1 shows a ball (kept with all it
// was sent), 3 hides it and 5 shows it again (the kept displayType follows), 4 takes it away; a
// call named "setContinuedTime" moves a kept ball's deadline (deadLong). The host registers it; on
// a phone the assistant app serves it.
package com.hihonor.assistant.business;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import standin.CallOnlyProvider;

public class BusinessProvider extends CallOnlyProvider {
    public static final String AUTHORITY = "com.hihonor.assistant.business";

    private final Map<String, Bundle> floatBalls = new HashMap<>();

    /** The kept float balls by businessId. */
    public synchronized Map<String, Bundle> getFloatBalls() {
        return new HashMap<>(floatBalls);
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        if (!"handleFloatBall".equals(method) || extras == null) {
            return null;
        }
        String id = extras.getString("businessId");
        Bundle ball = floatBalls.get(id);
        int displayType = extras.getInt("displayType");
        if ("setContinuedTime".equals(extras.getString("businessName"))) {
            if (ball != null) {
                ball.putLong("deadLong", extras.getLong("deadLong"));
            }
        } else if (displayType == 1) {
            floatBalls.put(id, new Bundle(extras));
        } else if (displayType == 4) {
            floatBalls.remove(id);
        } else if (ball != null) {
            ball.putInt("displayType", displayType);
        }
        return new Bundle();
    }
}
