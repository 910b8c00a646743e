/*
 * Turns generic geofence callbacks into "GeoLocation" events, using the same gate order as the
 * home variant. The key must be non-empty and must not end in "_opposite", it must not be a
 * repeat, the count must be at most 50, and a dispatcher must exist. The JSON payload is dropped.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.brain.Location;
import com.hihonor.smartiot.domain.scenes.entity.EventData;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;

/**
 * 地理位置触发器
 */
public class GeoLocationTrigger extends AbstractGeoLocationTrigger {

    private static final String TAG = "GeoLocationTrigger";

    @Override
    public void publishTrigger(String key, JsonObject json, IEventDispatcher eventDispatcher) {
        if (TextUtils.isEmpty(key) || key.endsWith("_opposite")) {
            LogUtil.info(TAG, "opposite fence trigger");
            return;
        }

        if (isRepeatTrigger(key, "GeoLocation")) {
            LogUtil.warn(TAG, "fence repeat trigger");
            return;
        }

        // This check runs after the repeat check, so a repeated key is rejected before the count
        // is consulted.
        if (getTriggerCount("GeoLocation") > 50) {
            LogUtil.warn(TAG, "fence trigger exceeds limit");
            return;
        }

        if (eventDispatcher == null) {
            return;
        }

        eventDispatcher.dispatchEvent(new EventData(key, "GeoLocation"));
    }

    @Override
    public Location getCurrentLocation() {
        // No reference location is supplied for this generic fence type.
        return null;
    }
}
