/*
 * Emits "homeLocation" events for the home location fence. The fence bundle comes from
 * AbstractLocationTrigger, keyed by the location name "home". publishTrigger stops once the type's
 * trigger count exceeds 10, and calls sleepOneSecond before dispatching a payload-free event.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.scenes.entity.EventData;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;

/**
 * 到达家庭围栏
 */
public class LocationHomeTrigger extends AbstractLocationTrigger {

    private static final String TAG = "LocationHomeTrigger";

    @Override
    public void publishTrigger(String key, JsonObject json, IEventDispatcher eventDispatcher) {
        // A count of 10 still passes, and 11 or more is blocked.
        if (getTriggerCount("homeLocation") > 10) {
            LogUtil.warn(TAG, "fence trigger exceeds limit");
            return;
        }

        if (eventDispatcher == null) {
            return;
        }

        sleepOneSecond();
        eventDispatcher.dispatchEvent(new EventData(key, "homeLocation"));
    }

    @Override
    public String getLocationName() {
        return "home";
    }
}
