/*
 * Location-fence trigger whose place and detection modes come from the trigger's own JSON param
 * rather than a fixed name. buildBundle copies location, action and the cell, GPS and Wi-Fi flags
 * from the parsed Param into the fence bundle. publishTrigger stops once the "pushMessageLocation"
 * count exceeds 10, then calls sleepOneSecond and dispatches a payload-free event.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.scenes.entity.EventData;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;

/**
 * 位置消息触发器
 */
public class PushMessageLocationTrigger extends AbstractLocationTrigger {

    private static final String TAG = "PushMessageLocationTrigger";

    @Override
    public void publishTrigger(String key, JsonObject json, IEventDispatcher eventDispatcher) {
        // A count of 10 still passes, and 11 or more is blocked.
        if (getTriggerCount("pushMessageLocation") > 10) {
            LogUtil.warn(TAG, "fence trigger exceeds limit");
            return;
        }

        if (eventDispatcher == null) {
            return;
        }

        sleepOneSecond();
        eventDispatcher.dispatchEvent(new EventData(key, "pushMessageLocation"));
    }

    @Override
    public Bundle buildBundle(TriggerParam param) {
        Bundle bundle = new Bundle();
        // Only location is declared here; action and the three mode flags come from the inherited
        // AbstractLocationTrigger.Param.
        PushMessageLocationTrigger.Param extra = GsonUtil.gsonToBean(param.getParam(),
                PushMessageLocationTrigger.Param.class);
        // If the param does not parse, an empty bundle is returned rather than null.
        if (extra != null) {
            bundle.putString("location", extra.getLocation());
            bundle.putString("action", extra.getAction());
            bundle.putBoolean("isCell", extra.isCell());
            bundle.putBoolean("isGps", extra.isGps());
            bundle.putBoolean("isWifi", extra.isWifi());
        }
        return bundle;
    }

    @Override
    public String getLocationName() {
        // This is empty because the location name is taken from the param in buildBundle.
        return "";
    }

    @Keep
    public static class Param extends AbstractLocationTrigger.Param {

        @SerializedName(value = "location")
        private String mLocation;

        public String getLocation() {
            return mLocation;
        }

        public void setLocation(String location) {
            mLocation = location;
        }
    }
}
