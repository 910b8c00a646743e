/*
 * Emits "manual" events for user-initiated scene runs. Subscribing and unsubscribing do no work
 * and report success. The trigger key is built from the subType and param values parsed from the
 * trigger's JSON param. Publishing sends an EventData of type "manual" with no payload attached.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.entity.EventData;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;
import com.hihonor.smartiot.domain.scenes.trigger.ITrigger;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;

/**
 * 手动操作触发器
 */
public class ManualTrigger implements ITrigger {

    @Override
    public boolean subscribe(TriggerParam param) {
        return true;
    }

    @Override
    public String getTriggerKey(TriggerParam param) throws IllegalParamException {
        Param extra = GsonUtil.gsonToBean(param.getParam(), Param.class);
        // A param that fails to parse or lacks subType aborts key creation with
        // IllegalParamException.
        if ((extra == null) || (Param.getSubType(extra)) == null) {
            LogUtil.error("ManualTrigger", "param is null");
            throw new IllegalParamException();
        }
        // Plain concatenation is used, so subType "scene" with param "42" gives "manualscene42",
        // and a missing param becomes the text "null".
        String triggerKey = "manual" + Param.getSubType(extra) + Param.getParam(extra);
        return triggerKey.trim();
    }

    @Override
    public boolean unsubscribe(TriggerParam param) {
        return true;
    }

    @Override
    public void publishTrigger(String key, JsonObject object, IEventDispatcher eventDispatcher) {
        if (eventDispatcher == null) {
            return;
        }

        EventData eventData = new EventData(key, "manual");
        eventDispatcher.dispatchEvent(eventData);
    }

    /**
     * Gson target for the trigger param. Its fields are read only through the static accessors,
     * which take the instance as an argument.
     */
    public static class Param {
        @SerializedName(value = "subType")
        private String subType;

        @SerializedName(value = "param")
        private String param;

        public static String getSubType(Param param) {
            return param.subType;
        }

        public static String getParam(Param param) {
            return param.param;
        }
    }
}
