/*
 * A Wi-Fi-only variant of the home location fence. It inherits the location name "home" and
 * replaces the bundle with a fixed enter action that uses Wi-Fi and turns off GPS and cell.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.domain.scenes.entity.EventData;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;

/**
 * 到达家庭围栏 Wi-Fi
 */
public class LocationHomeWifiTrigger extends LocationHomeTrigger {

    @Override
    public void publishTrigger(String key, JsonObject json, IEventDispatcher eventDispatcher) {
        // Unlike the parent, no trigger-count limit applies, so every callback with a dispatcher
        // becomes a "homeLocationWifi" event.
        if (eventDispatcher == null) {
            return;
        }

        sleepOneSecond();
        eventDispatcher.dispatchEvent(new EventData(key, "homeLocationWifi"));
    }

    @Override
    public Bundle buildBundle(TriggerParam param) {
        Bundle bundle = new Bundle();
        // getLocationName is inherited from LocationHomeTrigger and yields "home".
        bundle.putString("location", getLocationName());
        bundle.putString("action", "enter");
        bundle.putBoolean("isGps", false);
        bundle.putBoolean("isCell", false);
        bundle.putBoolean("isWifi", true);
        return bundle;
    }

}
