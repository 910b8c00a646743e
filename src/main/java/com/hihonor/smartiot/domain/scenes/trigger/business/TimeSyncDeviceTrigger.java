/*
 * One-shot timer that syncs all devices. When it fires, it runs SyncAllDeviceUseCase with false.
 * Its one fire time is the next sync time the config repository stores under "config_device_sync".
 * The key, extra args and dispatcher are ignored.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.time.TimeUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;
import com.hihonor.smartiot.domain.usecase.SyncAllDeviceUseCase;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步设备的定时任务
 */
public class TimeSyncDeviceTrigger extends TimeOneShotTrigger {
    @Override
    public void publishTrigger(String sceneId, JsonObject extraArgs, IEventDispatcher dispatcher) {
        new SyncAllDeviceUseCase().execute(false);
    }

    @Override
    public List<Long> getOneShotTriggerTimes(String sceneId) {
        // The repository value for "config_device_sync" is used as it is, with no range check. The
        // list always holds exactly this one time.
        long triggerTime = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
                .configRepository()
                .getNextSyncTime("config_device_sync");
        LogUtil.info("TimeSyncDeviceTrigger", "triggerTime=" + TimeUtil.toLocalDateTime(triggerTime));
        List<Long> list = new ArrayList<>();
        list.add(triggerTime);
        return list;
    }
}
