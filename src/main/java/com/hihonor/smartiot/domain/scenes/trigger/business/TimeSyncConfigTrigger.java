/*
 * One-shot timer that syncs cloud config. When it fires, it runs SyncCloudConfigUseCase with false
 * and then AcSmartUseCase with true. Its one fire time is the next sync time the config repository
 * stores under "config_sync". The key, extra args and dispatcher are ignored.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.time.TimeUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;
import com.hihonor.smartiot.domain.usecase.AcSmartUseCase;
import com.hihonor.smartiot.domain.usecase.SyncCloudConfigUseCase;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步配置的定时任务
 */
public class TimeSyncConfigTrigger extends TimeOneShotTrigger {
    @Override
    public void publishTrigger(String sceneId, JsonObject extraArgs, IEventDispatcher dispatcher) {
        // The config sync use case runs before the AC smart use case.
        new SyncCloudConfigUseCase().execute(false);
        new AcSmartUseCase().execute(true);
    }

    @Override
    public List<Long> getOneShotTriggerTimes(String sceneId) {
        // The next sync time comes from the config repository reached through the app entry point.
        // Its single value becomes the one fire time.
        long triggerTime = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
                .configRepository()
                .getNextSyncTime("config_sync");
        LogUtil.info("TimeSyncConfigTrigger", "triggerTime=" + TimeUtil.toLocalDateTime(triggerTime));
        List<Long> list = new ArrayList<>();
        list.add(triggerTime);
        return list;
    }
}
