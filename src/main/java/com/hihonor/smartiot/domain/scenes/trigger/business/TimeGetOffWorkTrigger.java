/*
 * Daily repeating trigger at the user's leave-company times. getRepeatTriggerTimes gets
 * PortraitRepo from the app entry point. It asks whether now plus one day is a working day,
 * queries leave-company times for that answer, and maps each one to tomorrow at that time,
 * repeating daily. When it fires, an EventData with "getOffWorkTime" goes to the dispatcher.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import android.util.Pair;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.time.TimeUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.brain.LeaveCompanyTimeBo;
import com.hihonor.smartiot.domain.brain.PortraitRepo;
import com.hihonor.smartiot.domain.scenes.entity.EventData;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;

import dagger.hilt.android.EntryPointAccessors;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 下班时间触发的事件条件
 */
public class TimeGetOffWorkTrigger extends AbstractTimeRepeatTrigger {

    @Override
    public void publishTrigger(String sceneId, JsonObject extraArgs, IEventDispatcher dispatcher) {
        if (dispatcher != null) {
            dispatcher.dispatchEvent(new EventData(sceneId, "getOffWorkTime"));
        }
    }

    @Override
    public List<Pair<Long, Integer>> getRepeatTriggerTimes(String sceneId) {
        PortraitRepo portraitRepo = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
                .portraitRepo();
        // The working-day check is for now plus 86400000 ms, so the times looked up are for
        // tomorrow.
        List<LeaveCompanyTimeBo> list = portraitRepo.queryLeaveCompanyTimes(portraitRepo.isWorkingDay(
                System.currentTimeMillis() + 86400000L));
        // An empty result gives null, not an empty list.
        if (list.isEmpty()) {
            return null;
        }
        TimeGetOffWorkTrigger instance = this;
        // Null entries are dropped before conversion.
        return list.stream().filter(Objects::nonNull)
                .map(item -> instance.convertToTriggerPair(item))
                .collect(Collectors.toList());
    }

    public final Pair<Long, Integer> convertToTriggerPair(LeaveCompanyTimeBo leaveCompanyTimeBo) {
        // Date is today plus one day and the time is the entry's start time, turned into epoch
        // millis by TimeUtil.toEpochMillisUtc8. It is paired with a one-day interval.
        long triggerTime = TimeUtil.toEpochMillisUtc8(LocalDateTime.of(LocalDate.now().plusDays(1),
                leaveCompanyTimeBo.getStartTime()));
        return new Pair<>(triggerTime, 86400000);
    }

}
