/*
 * Forwards device-change notifications into the scene event pipeline. Subscribing and
 * unsubscribing do no work and report success, and the trigger key is the param's id. Each publish
 * wraps the JSON payload in an EventData of type "deviceChange" and hands it to the dispatcher.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.domain.scenes.entity.EventData;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;
import com.hihonor.smartiot.domain.scenes.trigger.ITrigger;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;

/**
 * 设备变更触发器
 */
public class DeviceChangeTrigger implements ITrigger {

    @Override
    public boolean subscribe(TriggerParam param) {
        return true;
    }

    @Override
    public String getTriggerKey(TriggerParam param) {
        return param.getId();
    }

    @Override
    public boolean unsubscribe(TriggerParam param) {
        return true;
    }

    @Override
    public void publishTrigger(String key, JsonObject object, IEventDispatcher eventDispatcher) {
        // With no dispatcher the notification is dropped silently and nothing is logged.
        if (eventDispatcher == null) {
            return;
        }

        EventData eventData = new EventData(key, "deviceChange");
        eventData.setJsonObject(object);
        eventDispatcher.dispatchEvent(eventData);
    }
}
