/*
 * Wipes the app's local state, then optionally stops background work and the process. It clears
 * the push token, registered fences, cached cards, repositories, scene caches, unused shared
 * preferences, and scene resources and config. execute runs these steps in a fixed order, and
 * killType controls two of them: 100 keeps device control records, and the kill step branches on
 * its value. clearFences has to run before clearSceneCaches, because it reads fence keys from the
 * trigger-scene relation cache that clearSceneCaches empties.
 */
package com.hihonor.smartiot.domain.usecase;

import androidx.work.Operation;
import androidx.work.WorkManager;

import com.google.gson.JsonObject;
import com.hihonor.push.sdk.HonorInstanceId;
import com.hihonor.push.sdk.common.data.ApiException;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.awareness.FenceManager;
import com.hihonor.smartiot.domain.brain.SuggestionProxy;
import com.hihonor.smartiot.domain.device.DeviceControlRecordRepository;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.repository.TriggerSceneRelationCache;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;
import com.hihonor.smartiot.domain.scenes.trigger.business.AbstractAwarenessFenceTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.TimeRestartProcessTrigger;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ClearLocalDataUseCase implements UseCase<Integer, Boolean> {

    private static final String TAG = "ClearLocalDataUseCase";

    /**
     * A null killType throws when it is unboxed at clearRepositories, after the token, fence and
     * card steps have already run; otherwise the result is always true.
     */
    @Override
    public Boolean execute(Integer killType) {
        deletePushToken();
        clearFences();
        clearCards();
        clearRepositories(killType);
        clearSceneCaches();
        clearSharedPreferences();
        clearSceneData();
        killProcessIfNeeded(killType);
        return true;
    }

    public final void clearSceneData() {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(),
            AppEntryPoint.class);

        appEntryPoint.resourceRepository().clear();
        // 清空场景配置
        appEntryPoint.configRepository().clear();
    }

    public final void clearSharedPreferences() {
        SharedPreferenceUtil.clearUnusedPreferences();
    }

    /**
     * Unregisters each non-null trigger key in the relation cache from the fence manager. Keys
     * containing "suggestion" are first also unregistered from the suggestion proxy with the
     * parameters from buildSuggestionParams. Trigger records are cleared once all keys are
     * processed.
     */
    public final void clearFences() {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(),
            AppEntryPoint.class);
        TriggerSceneRelationCache relationCache = appEntryPoint.triggerSceneRelationCache();
        FenceManager fenceManager = appEntryPoint.fenceManager();
        SuggestionProxy suggestionProxy = appEntryPoint.suggestionProxy();
        List<String> fenceKeyList = relationCache.getAllTriggerKeys();
        for (String fenceKey : fenceKeyList) {
            if (fenceKey == null) {
                continue;
            }
            if (fenceKey.contains("suggestion")) {
                ArrayList<String> params = buildSuggestionParams(fenceKey);
                suggestionProxy.unregisterFence(params);
            }
            fenceManager.unregisterFence(fenceKey);
        }
        appEntryPoint.triggerRecordRepository().clear();
    }

    public final void clearCards() {
        EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
            .cardCacheManager().clear();
    }

    public final void clearRepositories(int killType) {
        AppEntryPoint appEntryPoint =
            EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        appEntryPoint.deviceRepository().clear();
        DeviceControlRecordRepository deviceControlRecordRepository =
            appEntryPoint.deviceControlRecordRepository();
        // Device control records survive only when killType is 100; every other value clears them.
        if (killType != 100) {
            deviceControlRecordRepository.clear();
        }
    }


    public final void clearSceneCaches() {
        AppEntryPoint appEntryPoint =
            EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);

        appEntryPoint.scenesRepository().clear();
        TriggerSceneRelationCache triggerSceneRelationCache =
            appEntryPoint.triggerSceneRelationCache();
        triggerSceneRelationCache.clear();
        appEntryPoint.triggerActionRelationCache().clear();

        appEntryPoint.preConditionEventCache().clear();
    }

    /**
     * 0 returns at once, and any other value first cancels all WorkManager work. 1 kills the
     * process directly. 2 subscribes a timeRestartProcess trigger with offsetTime 5 and then kills
     * the process, even if that subscription threw. Other values such as 100 cancel work but keep
     * the process running.
     */
    public final void killProcessIfNeeded(int killType) {
        if (killType == 0) {
            return;
        }
        LogUtil.info(TAG, "killProcess");
        cancelAllWork2();
        if (killType == 1) {
            BaseUtil.killCurrentProcess();
        }
        if (killType == 2) {
            JsonObject offsetTimeJsonObject = new JsonObject();
            offsetTimeJsonObject.addProperty("offsetTime", 5);
            AbstractAwarenessFenceTrigger
                timeRestartProcessTrigger = new TimeRestartProcessTrigger();
            try {
                timeRestartProcessTrigger.subscribe(
                    new TriggerParam("timeRestartProcess",
                        offsetTimeJsonObject));
            } catch (IllegalParamException e) {
                LogUtil.error(TAG, "killProcess, IllegalParamException e=" + e);
            }
            BaseUtil.killCurrentProcess();
        }
    }

    /**
     * Blocks the calling thread until WorkManager reports the cancellation result; failures and
     * interrupts are only logged.
     */
    public final void cancelAllWork2() {
        Future<Operation.State.SUCCESS> future = WorkManager.getInstance(BaseUtil.getContext())
            .cancelAllWork()
            .getResult();
        try {
            Operation.State.SUCCESS result = future.get();
            LogUtil.info(TAG, "cancelAllWork, result=" + result);
        } catch (ExecutionException | InterruptedException e) {
            LogUtil.error(TAG, "cancelAllWork error, exception=" + e);
        }
    }

    /**
     * A failure to delete the token is logged and does not stop the remaining cleanup steps.
     */
    public final void deletePushToken() {
        try {
            HonorInstanceId.getInstance(BaseUtil.getContext()).deleteToken();
        } catch (ApiException e) {
            LogUtil.error(TAG, "deletePushToken, ApiException e=" + e);
        }
    }


    /**
     * Returns a mutable one-element list holding one JSON string. For fenceKey k the map holds
     * serviceName IntentService, abilityName IntentAbility, business smartIot, businessId k and an
     * empty eventParams object.
     */
    public final ArrayList<String> buildSuggestionParams(String fenceKey) {
        Map<String, Object> map = new HashMap<>();
        map.put("serviceName", "IntentService");
        map.put("abilityName", "IntentAbility");
        map.put("business", "smartIot");
        map.put("businessId", fenceKey);
        map.put("eventParams", new HashMap<String, String>());
        String jsonStr = GsonUtil.beanToJson(map);
        return new ArrayList<>(Collections.singletonList(jsonStr));
    }
}
