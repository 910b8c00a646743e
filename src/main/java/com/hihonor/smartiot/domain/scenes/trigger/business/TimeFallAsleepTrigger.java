/*
 * Daily repeating trigger for the fall-asleep time, stored in encrypted preferences.
 * getRepeatTriggerTimes turns the stored time into a time on today repeating every 86400000 ms.
 * getExtraFences adds one one-shot TimeFence at the stored time. adjustTriggerTime moves a fire
 * time to between one minute and about one day after now. When it fires, an EventData with
 * "fallAsleepTime" goes to the dispatcher.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.smartiot.common.cache.EncryptedSharedPreferenceUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.time.TimeUtil;
import com.hihonor.smartiot.domain.scenes.entity.EventData;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 入睡时间触发的事件条件
 */
public class TimeFallAsleepTrigger extends AbstractTimeRepeatTrigger {
    @Override
    public void publishTrigger(String triggerKey, JsonObject extraArgs, IEventDispatcher dispatcher) {
        if (dispatcher != null) {
            // Nothing is sent when dispatcher is null.
            dispatcher.dispatchEvent(new EventData(triggerKey, "fallAsleepTime"));
        }
    }

    @Override
    public List<AwarenessFence> getExtraFences(TriggerParam triggerParam) {
        // The "fallAsleepTime" type reads its own cache key; every other type reads "sleepTime".
        String sleepTimeCacheKey = TextUtils.equals("fallAsleepTime", triggerParam.getType())
                ? "fallAsleepTime"
                : "sleepTime";
        // Reads 0 when nothing is stored, so the fence is then set for time 0.
        long sleepTime = EncryptedSharedPreferenceUtil.getLong(sleepTimeCacheKey, 0L);
        List<AwarenessFence> list = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("action", "oneShot");
        bundle.putLong("triggerTime", sleepTime);
        // One fence, named by the trigger key and holding the stored time, is the only extra
        // fence.
        list.add(AwarenessFence.build(getTriggerKey(triggerParam), "TimeFence", bundle, null, null));
        return list;
    }

    @Override
    public long adjustTriggerTime(String triggerKey, long triggerTime) {
        LogUtil.info("TimeFallAsleepTrigger", "getTriggerTime type=" + triggerKey + ",triggertime=" + triggerTime);
        long currentTime = System.currentTimeMillis();
        // 将触发时间调整到当前时间之后一分钟到一天之间
        while (triggerTime - currentTime > 86400000L) {
            triggerTime = triggerTime - 86400000L;
        }
        // Steps forward whole days until the time is at least one minute ahead. A time 30 s ahead
        // becomes one day plus 30 s ahead.
        while (triggerTime - currentTime < 60000L) {
            triggerTime = triggerTime + 86400000L;
        }
        return triggerTime;
    }

    @Override
    public List<Pair<Long, Integer>> getRepeatTriggerTimes(String sceneId) {
        long fallAsleepTime = EncryptedSharedPreferenceUtil.getLong("fallAsleepTime", 0L);
        // 0 means no stored time, and null is returned instead of an empty list.
        if (fallAsleepTime == 0L) {
            LogUtil.info("TimeFallAsleepTrigger", "getTriggerTimeList, fall asleep time expired");
            return null;
        }
        LogUtil.debug("TimeFallAsleepTrigger", "getTriggerTimeList, fallAsleepTime=" + fallAsleepTime);
        // Values up to one day are used as they are, as an offset into today. Larger values go
        // through TimeUtil.timeOfDayMillis first.
        if (fallAsleepTime > 86400000L) {
            fallAsleepTime = TimeUtil.timeOfDayMillis(fallAsleepTime);
        }
        long triggerTime = TimeUtil.todayStartMillis() + fallAsleepTime;

        LogUtil.debug("TimeFallAsleepTrigger", "getTriggerTimeList, fallAsleepTime=" + triggerTime);
        // One start time, repeating every 86400000 ms (one day).
        return Collections.singletonList(new Pair<>(triggerTime, 86400000));
    }
}
