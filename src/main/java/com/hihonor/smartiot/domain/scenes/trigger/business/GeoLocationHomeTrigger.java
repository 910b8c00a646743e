/*
 * Turns home geofence callbacks into "homeGeoLocation" events and overrides getCurrentLocation to
 * supply the stored home location. publishTrigger passes each key through four gates in order. The
 * key must be non-empty and must not end in "_opposite", it must not be a repeat for this type,
 * the type's trigger count must not exceed 50, and a dispatcher must exist. The JSON payload is
 * not forwarded, so the event carries only the key.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.brain.Location;
import com.hihonor.smartiot.domain.scenes.entity.EventData;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;

import dagger.hilt.android.EntryPointAccessors;

/**
 * 进出家庭围栏触发器
 */
public class GeoLocationHomeTrigger extends AbstractGeoLocationTrigger {

    private static final String TAG = "GeoLocationHomeTrigger";

    @Override
    public void publishTrigger(String key, JsonObject json, IEventDispatcher eventDispatcher) {
        if (TextUtils.isEmpty(key) || key.endsWith("_opposite")) {
            LogUtil.info(TAG, "opposite fence trigger");
            return;
        }

        if (isRepeatTrigger(key, "homeGeoLocation")) {
            LogUtil.warn(TAG, "fence repeat trigger");
            return;
        }

        // A count of exactly 50 still passes, and only 51 or more is blocked.
        if (getTriggerCount("homeGeoLocation") > 50) {
            LogUtil.warn(TAG, "fence trigger exceeds limit");
            return;
        }

        if (eventDispatcher == null) {
            return;
        }

        eventDispatcher.dispatchEvent(new EventData(key, "homeGeoLocation"));
    }

    @Override
    public Location getCurrentLocation() {
        // This class has no injected fields, so each call fetches the portrait repository through
        // a Hilt entry point on the application context.
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        return appEntryPoint.portraitRepo().getHomeLocation();
    }
}
