/*
 * A delayed-action trigger: it replaces the parent's time-list logic with one "oneShot"
 * "TimeFence" whose triggerTime is delayMills from the trigger JSON. When the fence fires, it
 * dispatches a "delayAction" event and then runs the actions cached under the fired key.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.action.ActionManager;
import com.hihonor.smartiot.domain.scenes.entity.EventData;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;

import java.util.Collections;
import java.util.List;

/**
 * 延时触发器
 */
public class DelayActionTrigger extends TimeOneShotTrigger {
    @Override
    public void publishTrigger(String key, JsonObject jsonObject, IEventDispatcher dispatcher) {
        if (dispatcher != null) {
            // Unlike the other triggers, this event carries no JSON payload.
            dispatcher.dispatchEvent(new EventData(key, "delayAction"));
        }
        // Cached actions run even when the dispatcher is null.
        ActionManager.getInstance().executeCachedActions(key);
    }

    @Override
    public List<AwarenessFence> getFenceParams(TriggerParam triggerParam) throws IllegalParamException {
        Param param = GsonUtil.gsonToBean(triggerParam.getParam(), Param.class);
        if (param == null) {
            LogUtil.error("DelayActionTrigger", "param is null");
            throw new IllegalParamException();
        }
        Bundle bundle = new Bundle();
        bundle.putString("action", "oneShot");
        // delayMills goes into triggerTime as is, the bundle field where the one-shot parent puts
        // absolute epoch times. Nothing is added to it here, and a missing field gives 0.
        bundle.putLong("triggerTime", Param.getDelayMills(param));
        return Collections.singletonList(AwarenessFence.build(getTriggerKey(triggerParam), "TimeFence", bundle, null, null));
    }

    /**
     * Filled by Gson from the trigger JSON's "delayMills" field.
     */
    public static class Param {
        @SerializedName("delayMills")
        private long mDelayMills;

        public static long getDelayMills(Param param) {
            return param.mDelayMills;
        }
    }
}
