/*
 * Base trigger for push messages. The trigger key is the subType value parsed from the trigger's
 * JSON param. Each non-null push payload is dispatched as a "pushMessage" event that carries the
 * JSON. Subscribing and unsubscribing do no work and report success.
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
 * 推送消息触发器
 */
public class PushTrigger implements ITrigger {

    @Override
    public boolean subscribe(TriggerParam param) {
        return true;
    }

    @Override
    public String getTriggerKey(TriggerParam param) throws IllegalParamException {
        // A param that fails to parse or lacks subType aborts with IllegalParamException.
        Param extra = GsonUtil.gsonToBean(param.getParam(), Param.class);
        if ((extra == null) || (Param.getSubType(extra) == null)) {
            LogUtil.error("AbstractTimeOneShotTrigger", "param is null");
            throw new IllegalParamException();
        }
        return Param.getSubType(extra);
    }

    @Override
    public boolean unsubscribe(TriggerParam param) {
        return true;
    }

    @Override
    public void publishTrigger(String key, JsonObject object, IEventDispatcher eventDispatcher) {
        // A push without a payload produces no event.
        if (object == null) {
            return;
        }

        if (eventDispatcher != null) {
            EventData eventData = new EventData(key, "pushMessage");
            eventData.setJsonObject(object);
            eventDispatcher.dispatchEvent(eventData);
        }
    }

    /**
     * Gson target for the trigger param, read through the static getSubType accessor.
     */
    public static class Param {
        @SerializedName(value = "subType")
        private String subType;

        public static String getSubType(Param param) {
            return param.subType;
        }
    }
}
