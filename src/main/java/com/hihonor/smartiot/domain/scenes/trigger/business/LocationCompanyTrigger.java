/*
 * Emits "companyLocation" events for the company location fence. The fence bundle comes from
 * AbstractLocationTrigger, keyed by the location name "company". publishTrigger stops once the
 * type's trigger count exceeds 10, and calls sleepOneSecond before dispatching a payload-free
 * event.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.scenes.entity.EventData;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;

/**
 * 到达公司围栏
 */
public class LocationCompanyTrigger extends AbstractLocationTrigger {

    private static final String TAG = "LocationCompanyTrigger";

    @Override
    public void publishTrigger(String key, JsonObject json, IEventDispatcher eventDispatcher) {
        // A count of 10 still passes, and 11 or more is blocked.
        if (getTriggerCount("companyLocation") > 10) {
            LogUtil.warn(TAG, "fence trigger exceeds limit");
            return;
        }

        if (eventDispatcher == null) {
            return;
        }

        sleepOneSecond();
        eventDispatcher.dispatchEvent(new EventData(key, "companyLocation"));
    }

    @Override
    public String getLocationName() {
        return "company";
    }
}
