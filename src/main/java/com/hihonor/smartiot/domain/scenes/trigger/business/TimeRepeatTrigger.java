/*
 * Repeating timer trigger. When it fires, an EventData with "timeRepeat" goes to the dispatcher,
 * if there is one. It gives no repeat times of its own, so any timing has to be supplied
 * elsewhere.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import android.util.Pair;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.domain.scenes.entity.EventData;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 设定时间触发的事件条件：重复触发的时间类型
 */
public class TimeRepeatTrigger extends AbstractTimeRepeatTrigger {
    @Override
    public void publishTrigger(String sceneId, JsonObject extraArgs, IEventDispatcher dispatcher) {
        if (dispatcher != null) {
            dispatcher.dispatchEvent(new EventData(sceneId, "timeRepeat"));
        }
    }

    /**
     * Empty list, not null, so callers get no repeat times.
     */
    @Override
    public List<Pair<Long, Integer>> getRepeatTriggerTimes(String sceneId) {
        // do nothing
        return new ArrayList<>();
    }
}
