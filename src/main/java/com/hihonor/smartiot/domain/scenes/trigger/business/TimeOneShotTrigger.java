/*
 * Base one-shot timer trigger. When it fires, an EventData with "timeOneShot" goes to the
 * dispatcher, if there is one. It supplies no fire times of its own. Subclasses override one or
 * both methods to run their own work or to read times from configuration.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.domain.scenes.entity.EventData;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间触发的事件条件：一次性
 */
public class TimeOneShotTrigger extends AbstractTimeOneShotTrigger {
    @Override
    public void publishTrigger(String sceneId, JsonObject extraArgs, IEventDispatcher dispatcher) {
        if (dispatcher != null) {
            dispatcher.dispatchEvent(new EventData(sceneId, "timeOneShot"));
        }
    }

    /**
     * An empty list means this trigger sets no fire times of its own.
     */
    @Override
    public List<Long> getOneShotTriggerTimes(String sceneId) {
        // do nothing
        return new ArrayList<>();
    }
}
