/*
 * Turns scene trigger conditions into subscriptions and fired triggers into events.
 * subscribeTrigger and unsubscribeTrigger resolve the concrete types and build each ITrigger
 * through TriggerFactory. They use the TriggerSceneRelationCache count per trigger key so a key is
 * subscribed once and unsubscribed only when no scene relation is left. enqueueTriggerWork filters
 * fired triggers through the privacy-agreement check and chains a TriggerPublishWorker request.
 * dispatchTrigger records the trigger in TriggerRecordRepository and lets it publish, with this
 * singleton as the IEventDispatcher that forwards EventData to observers.
 */
package com.hihonor.smartiot.domain.scenes.trigger;

import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.observer.AbstractObservable;
import com.hihonor.smartiot.common.secure.SecurityRandomUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.entity.EventData;
import com.hihonor.smartiot.domain.scenes.entity.TriggerRecordBo;
import com.hihonor.smartiot.domain.scenes.repository.TriggerRecordRepository;
import com.hihonor.smartiot.domain.scenes.repository.TriggerSceneRelationCache;
import com.hihonor.smartiot.domain.worker.TriggerPublishWorker;
import com.hihonor.smartiot.libbase.agreement.PrivacyAgreementUtil;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Any observer registered on this singleton receives every EventData that a trigger dispatches.
 */
public class TriggerManager extends AbstractObservable<EventData> implements IEventDispatcher {

    /**
     * Holder idiom: the single instance is created when the holder class is first initialized, on
     * the first getInstance call.
     */
    public static class TriggerManagerHolder {
        public static final TriggerManager instance = new TriggerManager();

        public static TriggerManager getInstance() {
            return instance;
        }
    }

    public static TriggerManager getInstance() {
        return TriggerManagerHolder.getInstance();
    }

    /**
     * Types exempted from the agreement check in isIntercepted. Arrays.asList gives a fixed-size
     * list, so entries cannot be added at runtime.
     */
    public static final List<String> interceptTriggerTypes = Arrays.asList(
            "timeSyncRes",
            "timeRestartProcess",
            "switchStatus",
            "honorAccount"
    );

    /**
     * Tail of the WorkManager chain shared by every enqueueTriggerWork call. It is null until the
     * first call, and each later call replaces it with the newly appended step.
     */
    public WorkContinuation work;

    private TriggerManager() {
    }

    @Override
    public void onActive() {
    }

    @Override
    public boolean dispatchEvent(EventData eventData) {
        // Returns true whether or not any observer is registered.
        notifyObservers(eventData);
        return true;
    }

    /**
     * 是否需要进行拦截
     * YOYO助手协议未同意且触发器非白名单时拦截
     *
     * @param triggerType 触发器类型
     * @return 是否拦截，true拦截，false不拦截
     */
    public final boolean isIntercepted(String triggerType) {
        // "switchStatus" gets an earlier pass: if queryYoyoAssistantAgreed(false) returns true, it
        // is let through before the general rule is applied.
        boolean switchStatusSceneInterception =
                TextUtils.equals(triggerType, "switchStatus")
                        && PrivacyAgreementUtil.queryYoyoAssistantAgreed(false);
        if (switchStatusSceneInterception) {
            return false;
        }

        boolean whiteListInterception =
                interceptTriggerTypes.contains(triggerType);

        // Example: agreement not accepted, type "timeSpecify" is not in the list, so the result is
        // true (intercepted); "honorAccount" gives false. Once the agreement is accepted, every
        // type gives false.
        return !PrivacyAgreementUtil.isYoyoAssistantAgreed() && !whiteListInterception;
    }

    public void enqueueTriggerWork(String triggerType, String triggerKey, JsonObject triggerJson) {
        LogUtil.info("TriggerManager", "publishTrigger, fence trigger, key=" + triggerKey);

        // An intercepted trigger is dropped before any work is queued or any record is saved.
        if (isIntercepted(triggerType)) {
            LogUtil.warn("TriggerManager", "publishTrigger, trigger was interceptor");
            return;
        }

        // 封装Data
        Data data = new Data.Builder()
                .putString("triggerType", triggerType)
                .putString("triggerKey", triggerKey)
                .putString("id", SecurityRandomUtil.generateRandomId())
                .putString("triggerJson", GsonUtil.beanToJson(triggerJson)).build();

        // 封装work
        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(TriggerPublishWorker.class)
                .setInputData(data)
                .build();

        // The first call starts a unique work chain named after its own triggerKey with REPLACE.
        // Every later call, whatever its key, appends to that same chain, so requests run one
        // after another in arrival order.
        if (work == null) { // 尚未创建任务链
            LogUtil.info("TriggerManager", "work beginUniqueWork triggerKey=" + triggerKey);
            work = WorkManager.getInstance(BaseUtil.getContext()).beginUniqueWork(triggerKey, ExistingWorkPolicy.REPLACE, oneTimeWorkRequest);
            work.enqueue();
        } else { // 在已有任务链后追加
            LogUtil.info("TriggerManager", "work then triggerKey=" + triggerKey);
            work = work.then(oneTimeWorkRequest);
            work.enqueue();
        }
    }

    /**
     * Synchronous publish path. It builds the trigger, records the firing, then lets the trigger
     * dispatch events back into this manager.
     */
    public void dispatchTrigger(String triggerType, String triggerKey, JsonObject triggerJson) {
        LogUtil.info("TriggerManager", "publishTriggerInner, fence trigger, key=" + triggerKey);

        // 根据触发条件信息，创建触发器，如果创建失败，将事件抛弃
        ITrigger trigger = TriggerFactory.createTrigger(triggerType);
        // Unsupported types are dropped before a record is written.
        if (trigger == null) {
            LogUtil.error("TriggerManager", "publishAwarenessFence, trigger is not support, type=" + triggerType);
            return;
        }
        // The record is saved before publishing, so it exists even if publishTrigger dispatches no
        // event.
        saveTriggerRecord(triggerType, triggerKey);
        trigger.publishTrigger(triggerKey, triggerJson, TriggerManager.this);
    }

    public final void saveTriggerRecord(String triggerType, String triggerKey) {
        // The repository is fetched from the Hilt entry point on each call, so this needs an
        // initialized application context.
        TriggerRecordRepository triggerRecordRepository = EntryPointAccessors.fromApplication(
                BaseUtil.getContext(), AppEntryPoint.class).triggerRecordRepository();
        TriggerRecordBo triggerRecordBo = new TriggerRecordBo();
        triggerRecordBo.setSceneId("");
        triggerRecordBo.setTriggerType(triggerType);
        triggerRecordBo.setTriggerKey(triggerKey);
        // Wall-clock milliseconds. This is the time scale that countTriggerRecords compares
        // against its startTime.
        triggerRecordBo.setTimestamp(System.currentTimeMillis());

        triggerRecordRepository.saveTriggerRecords(Collections.singletonList(triggerRecordBo));
    }

    /**
     * Returns false when no types resolve. Otherwise it returns true only if every non-empty type
     * registers. It keeps going after a failure, and earlier successes are not undone.
     */
    public boolean subscribeTrigger(String sceneId, String triggerType, JsonObject triggerJson) {
        boolean isSuccess = true;
        List<String> triggerTypes = TriggerFactory.resolveTriggerTypes(triggerType, triggerJson);
        // An empty list comes from an "IOT_AI" condition with a missing subType or an unknown
        // location business type.
        if (triggerTypes == null || triggerTypes.isEmpty()) {
            return false;
        }

        for (String trigger : triggerTypes) {
            if (!TextUtils.isEmpty(trigger) && !registerTrigger(sceneId, trigger, triggerJson)) {
                isSuccess = false;
            }
        }

        return isSuccess;
    }

    /**
     * The trigger key is shared across scenes: only the first scene using a key causes a real
     * subscribe; later scenes just add a relation.
     */
    public final boolean registerTrigger(String sceneId, String triggerType, JsonObject triggerJson) {
        boolean isSuccess;
        ITrigger trigger = TriggerFactory.createTrigger(triggerType);
        if (trigger == null) {
            LogUtil.error("TriggerManager", "subscribe, trigger is not support, triggerType=" + triggerType);
            return false;
        }

        TriggerParam triggerParam = new TriggerParam(triggerType, triggerJson);
        try {
            // getTriggerKey and subscribe can both throw IllegalParamException; either way the
            // method returns false and saves no relation.
            String triggerKey = trigger.getTriggerKey(triggerParam);
            // 查询当前啊trigger是否被注册过
            TriggerSceneRelationCache triggerSceneRelationCache = EntryPointAccessors.fromApplication(
                    BaseUtil.getContext(), AppEntryPoint.class).triggerSceneRelationCache();
            int registerCount = triggerSceneRelationCache.countRelations(triggerKey);
            // Example: scene A with key K finds a count of 0, so it subscribes and saves A→K.
            // Scene B with the same condition finds a count of 1, so it only saves B→K and returns
            // that save's result.
            if (registerCount > 0) {
                LogUtil.info("TriggerManager", "subscribe, the trigger has already been registered, save relation");
                return triggerSceneRelationCache.saveSceneRelation(triggerType, triggerKey, sceneId);
            }

            isSuccess = trigger.subscribe(triggerParam);
            LogUtil.info("TriggerManager", "subscribe, triggerType=" + triggerType
                    + " key=" + triggerKey
                    + " result=" + isSuccess);
            // 保存触发条件-场景信息
            if (isSuccess) {
                // The relation is saved only after a successful subscribe. The save's own result
                // does not change the return value.
                triggerSceneRelationCache.saveSceneRelation(triggerType, triggerKey, sceneId);
            }
            return isSuccess;
        } catch (IllegalParamException e) {
            LogUtil.error("TriggerManager", "subscribe, IllegalParamException");
            return false;
        }
    }

    /**
     * Relations are removed before the count check in unregisterTrigger, so this scene no longer
     * counts against its own keys.
     */
    public boolean unsubscribeTrigger(String sceneId, String triggerType, JsonObject triggerJson) {
        boolean isSuccess = true;
        // 移除触发条件-场景信息
        boolean removeResult = EntryPointAccessors.fromApplication(
                BaseUtil.getContext(), AppEntryPoint.class).triggerSceneRelationCache().removeSceneRelation(sceneId);
        // All relations of the scene go at the first call, so for a scene with several triggers
        // later calls find none left to remove and still unregister their own trigger.
        LogUtil.info("TriggerManager", "unsubscribe, remove relation result=" + removeResult);
        // The removal result above is only logged; the return value depends on the types and
        // unregisterTrigger alone.
        List<String> triggerTypes = TriggerFactory.resolveTriggerTypes(triggerType, triggerJson);
        if (triggerTypes == null || triggerTypes.isEmpty()) {
            return false;
        }

        for (String trigger : triggerTypes) {
            if (!TextUtils.isEmpty(trigger) && !unregisterTrigger(trigger, triggerJson)) {
                isSuccess = false;
            }
        }

        return isSuccess;
    }

    /**
     * Counterpart of registerTrigger. The real unsubscribe happens only when no scene relation
     * remains for the key.
     */
    public final boolean unregisterTrigger(String triggerType, JsonObject triggerJson) {
        TriggerSceneRelationCache triggerSceneRelationCache = EntryPointAccessors.fromApplication(
                BaseUtil.getContext(), AppEntryPoint.class).triggerSceneRelationCache();
        // 判断是否还有相同触发条件对应的场景
        TriggerParam triggerParam = new TriggerParam(triggerType, triggerJson);
        ITrigger trigger = TriggerFactory.createTrigger(triggerType);
        if (trigger == null) {
            LogUtil.error("TriggerManager", "unsubscribe, trigger is not support, triggerType=" + triggerType);
            return false;
        }
        try {
            // The lookup uses the same trigger key as registerTrigger. If any scene still uses it,
            // the subscription is kept and the call reports success.
            int count = triggerSceneRelationCache.countRelations(trigger.getTriggerKey(triggerParam));
            // Example: scenes A and B share key K. Removing A leaves a count of 1, so true is
            // returned and K stays subscribed. Removing B then gives 0, so trigger.unsubscribe
            // runs.
            if (count > 0) {
                LogUtil.info("TriggerManager", "unsubscribe, count > 0, triggerType=" + triggerType);
                return true;
            }
            LogUtil.info("TriggerManager", "unsubscribe, count = 0, onUnsubscribe trigger, triggerType=" + triggerType);
            // The trigger's own result becomes the return value; no relation cleanup is needed
            // since none remain.
            return trigger.unsubscribe(triggerParam);
        } catch (IllegalParamException e) {
            LogUtil.error("TriggerManager", "unsubscribe, IllegalParamException");
            return false;
        }
    }
}
