/*
 * Fence trigger for one set time of day. getFenceParams parses hour, minute, plusTimes and
 * plusDays from the trigger param and works out a date and time. It turns them into epoch millis
 * and returns a single one-shot TimeFence under the trigger key. Bad params become
 * IllegalParamException. When it fires, an EventData with "timeSpecify" goes to the dispatcher.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.time.TimeUtil;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.entity.EventData;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Collections;
import java.util.List;

/**
 * 设定时间触发的事件条件：单次指定时间
 */
public class TimeSpecifyTrigger extends AbstractAwarenessFenceTrigger {
    @Override
    public void publishTrigger(String sceneId, JsonObject extraArgs, IEventDispatcher dispatcher) {
        if (dispatcher != null) {
            dispatcher.dispatchEvent(new EventData(sceneId, "timeSpecify"));
        }
    }

    @Override
    public List<AwarenessFence> getFenceParams(TriggerParam triggerParam) throws IllegalParamException {
        // A null parse result, for example a null or unparsable param, is rejected before any time
        // math.
        Param param = GsonUtil.gsonToBean(triggerParam.getParam(), Param.class);
        if (param == null) {
            LogUtil.error("TimeSpecifyTrigger", "getFenceParam, param is null");
            throw new IllegalParamException();
        }
        long triggerTime;
        try {
            // An hour or minute out of range makes LocalTime.of throw DateTimeException, which the
            // catch below rethrows as IllegalParamException.
            LocalTime localTime = LocalTime.of(Param.getHour(param), Param.getMinute(param));
            LocalDate localDate;
            // plusTimes 0 or less means the date is today plus plusDays, whatever the time of day.
            if (Param.getPlusTimes(param) <= 0) {
                localDate = LocalDate.now().plusDays(Param.getPlusDays(param));
            } else if (LocalTime.now().isBefore(localTime)) {
                localDate = LocalDate.now().plusDays(Param.getPlusTimes(param) - 1);
            } else {
                // Once the time has passed, a whole plusTimes of days is added. Example: plusTimes
                // 1, now 10:00, target 08:30 gives tomorrow 08:30.
                localDate = LocalDate.now().plusDays(Param.getPlusTimes(param));
            }
            // The date and time are turned into epoch millis by TimeUtil.toEpochMillisUtc8.
            triggerTime = TimeUtil.toEpochMillisUtc8(LocalDateTime.of(localDate, localTime));
        } catch (DateTimeException e) {
            LogUtil.error("TimeSpecifyTrigger", "getFenceParam, DateTimeException");
            throw new IllegalParamException();
        }

        String key = getTriggerKey(triggerParam);
        LogUtil.info("TimeSpecifyTrigger", "triggerTime=" + TimeUtil.toLocalDateTime(triggerTime));
        Bundle bundle = new Bundle();
        bundle.putString("action", "oneShot");
        bundle.putLong("triggerTime", triggerTime);
        return Collections.singletonList(AwarenessFence.build(key, "TimeFence", bundle, null, null));
    }

    /**
     * Gson target for the trigger param. Fields missing from the JSON stay at 0, so an empty
     * object means midnight today.
     */
    public static class Param {

        @SerializedName("hour")
        private int hour;

        @SerializedName("minute")
        private int minute;

        @SerializedName("plusTimes")
        private int plusTimes;

        @SerializedName("plusDays")
        private int plusDays;

        public static int getHour(Param param) {
            return param.hour;
        }

        public static int getMinute(Param param) {
            return param.minute;
        }

        public static int getPlusTimes(Param param) {
            return param.plusTimes;
        }

        public static int getPlusDays(Param param) {
            return param.plusDays;
        }
    }
}
