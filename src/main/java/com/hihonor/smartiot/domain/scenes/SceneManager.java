/*
 * Runs scenes when their triggers fire, and keeps each scene's trigger subscriptions in step with
 * its definition. A single instance registers itself with TriggerManager. Every event it receives
 * is matched to scene ids through the trigger-scene relation cache, and the matching scenes are
 * handed to ExecuteSceneUseCase. Subscribing a scene follows a fixed order: the stored older
 * version's triggers are removed first, then the preconditions are checked and each result is
 * reported, and only then are the new triggers subscribed.
 */
package com.hihonor.smartiot.domain.scenes;

import androidx.lifecycle.Observer;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.dfx.CardReporter;
import com.hihonor.smartiot.domain.scenes.entity.EventData;
import com.hihonor.smartiot.domain.scenes.entity.PreConditionBo;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.entity.TriggerBo;
import com.hihonor.smartiot.domain.scenes.precondition.PreConditionManager;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerManager;
import com.hihonor.smartiot.domain.usecase.ExecuteSceneUseCase;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;

/**
 * the scene manager
 */
public class SceneManager implements Observer<EventData> {
    /**
     * Registering here means the observer is attached the moment the singleton is first built,
     * with no separate setup call needed.
     */
    private SceneManager() {
        TriggerManager.getInstance().addObserver(this);
    }

    public static SceneManager getInstance() {
        return SceneManagerHolder.getInstance();
    }

    /**
     * INSTANCE is created when this holder class is first initialised, which JVM class
     * initialisation makes lazy and single.
     */
    public static class SceneManagerHolder {
        public static final SceneManager INSTANCE = new SceneManager();

        public static SceneManager getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public void onChanged(EventData eventData) {
        LogUtil.info("SceneManager", "received event data, Changed, type=" + eventData.getType());
        // Every event TriggerManager publishes to this observer goes straight into scene
        // execution, with no filtering by type.
        executeScene(eventData);
    }

    /**
     * The event id is the trigger key, and it is mapped to every scene bound to that trigger. All
     * of them go to one use-case call together with the event's JSON payload.
     */
    public final void executeScene(EventData eventData) {
        List<String> sceneIdList =
            EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
                .triggerSceneRelationCache().getSceneIdsByTrigger(eventData.getId());
        // An empty list means no scene is currently subscribed to this trigger, so nothing runs.
        if (sceneIdList.isEmpty()) {
            LogUtil.info("SceneManager", "executeScene -> sceneIdList is empty, key = " + eventData.getId());
            return;
        }
        new ExecuteSceneUseCase().execute(
            new ExecuteSceneUseCase.ExecuteSceneParam(eventData.getId(), sceneIdList, eventData.getJsonObject()));
    }

    /**
     * Init scene manager
     */
    public void init() {
        // Only logs. Reaching this method through getInstance is what builds the singleton and
        // registers it as an observer.
        LogUtil.info("SceneManager", "init");
    }


    /**
     * Subscribe scene
     *
     * @param scene scene
     * @return true if subscribe success
     */
    public boolean subscribe(SceneBo scene) {
        if (scene == null || !scene.isValid()) {
            LogUtil.error("SceneManager", "subscribe, scene is null or scene is not valid");
            return false;
        }
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        // The stored version may be null for a new scene. In that case updateSubscription skips
        // the unsubscribe step.
        SceneBo oldScene = appEntryPoint.scenesRepository().getSceneById(scene.getSceneId());
        return updateSubscription(scene, oldScene);
    }

    /**
     * The old triggers are dropped before the preconditions are checked, and the result of that
     * unsubscribe is ignored. Example: the old scene has triggers A and B, and the new one has C
     * with a failing precondition. A and B are unsubscribed, C is not subscribed, and the method
     * returns false.
     */
    public final boolean updateSubscription(SceneBo scene, SceneBo oldScene) {
        if (scene == null || !scene.isValid()) {
            LogUtil.error("SceneManager", "subscribe, scene is null or scene is not valid");
            return false;
        }
        if (oldScene != null && oldScene.isValid()) {
            LogUtil.info("SceneManager", "unsubscribe, sceneId=" + scene.getSceneId()
                + " sceneName=" + scene.getName());
            unsubscribeTrigger(oldScene.getSceneId(), oldScene.getTriggerBoList());
        }

        LogUtil.info("SceneManager", "subscribe, sceneId=" + scene.getSceneId() + " sceneName=" + scene.getName());
        if (!isPreConditionAchieved(scene.getSceneId(), scene.getPreConditionBoList())) {
            return false;
        }
        return subscribeTrigger(scene.getSceneId(), scene.getTriggerBoList());
    }

    /**
     * Keeps going past failures and null entries, so one bad trigger does not block the others.
     * The method returns false if any subscription failed, and true for an empty list.
     */
    public boolean subscribeTrigger(String sceneId, List<TriggerBo> triggerBoList) {
        LogUtil.info("SceneManager", "subscribeTrigger, triggerBoList.size=" + triggerBoList.size());
        boolean isSuccessful = true;
        for (TriggerBo triggerBo : triggerBoList) {
            if (triggerBo == null) {
                continue;
            }
            if (!TriggerManager.getInstance().subscribeTrigger(sceneId, triggerBo.getType(), triggerBo.getParams())) {
                isSuccessful = false;
                LogUtil.info("SceneManager", "subscribeTrigger, subscribe failed, type=" + triggerBo.getType());
                continue;
            }
            LogUtil.info("SceneManager", "subscribeTrigger, subscribe success, type=" + triggerBo.getType());
        }
        return isSuccessful;
    }


    /**
     * A null list means there are no preconditions, so the scene passes. Checks stop at the first
     * failure. Example: for [P1 passes, P2 fails, P3], two results are reported and P3 is never
     * checked.
     */
    public final boolean isPreConditionAchieved(String sceneId, List<PreConditionBo> preConditionBoList) {
        if (preConditionBoList == null) {
            return true;
        }
        LogUtil.info("SceneManager", "isPreConditionAchieved, preConditionBoList.size=" + preConditionBoList.size());
        for (PreConditionBo preConditionBo : preConditionBoList) {
            if (preConditionBo == null) {
                continue;
            }
            boolean isAchieved = PreConditionManager.getInstance()
                .checkPreCondition(preConditionBo.getType(), sceneId, preConditionBo.getParam());
            reportPreCondition(sceneId, preConditionBo.getType(), isAchieved);
            if (!isAchieved) {
                LogUtil.info("SceneManager", "scene preCondition is not achieved");
                return false;
            }
        }
        return true;
    }

    public final void reportPreCondition(String sceneId, String type, boolean isAchieved) {
        CardReporter.reportSceneStatusAsync("1", type, sceneId, isAchieved);
    }


    /**
     * unsubscribe scene
     *
     * @param scene scene
     * @return true, if unsubscribe success
     */
    public boolean unsubscribe(SceneBo scene) {
        // Uses the triggers carried by the given scene, not the stored version.
        if (scene == null || !scene.isValid()) {
            LogUtil.error("SceneManager", "unsubscribe, scene is null or scene is not valid");
            return false;
        }
        LogUtil.info("SceneManager", "unsubscribe, sceneId=" + scene.getSceneId()
            + " sceneName=" + scene.getName());
        return unsubscribeTrigger(scene.getSceneId(), scene.getTriggerBoList());
    }

    /**
     * Mirrors subscribeTrigger: null entries are skipped, and the method returns false if any
     * unsubscribe failed.
     */
    public boolean unsubscribeTrigger(String sceneId, List<TriggerBo> triggerBoList) {
        LogUtil.info("SceneManager", "unsubscribeTrigger, triggerBoList.size=" + triggerBoList.size());
        boolean isSuccessful = true;
        for (TriggerBo triggerBo : triggerBoList) {
            if (triggerBo == null) {
                continue;
            }
            if (!TriggerManager.getInstance().unsubscribeTrigger(sceneId, triggerBo.getType(), triggerBo.getParams())) {
                isSuccessful = false;
                LogUtil.info("SceneManager", "unsubscribeTrigger, unsubscribe failed, type=" + triggerBo.getType());
                continue;
            }
            LogUtil.info("SceneManager", "unsubscribeTrigger, unsubscribe success, type=" + triggerBo.getType());
        }
        return isSuccessful;
    }
}
