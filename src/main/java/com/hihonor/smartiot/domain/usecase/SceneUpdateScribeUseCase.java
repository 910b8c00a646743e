/*
 * Reacts to a scene update according to the scene's sub-business type. Card and push-message
 * scenes look up a stored base scene whose sub-business code matches theirs with "Card" removed.
 * They copy that base scene's body-temperature value or, failing that, derive their sleep-trigger
 * offset from it, and are subscribed only when enabled and nothing had to be changed. Boutique
 * scenes are unsubscribed when disabled and then push their own values into their pre-execution
 * and recommend sub-scenes. Each changed scene is saved to the local repository at once, and
 * execute always returns true.
 */
package com.hihonor.smartiot.domain.usecase;

import android.text.TextUtils;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.scenes.SceneManager;
import com.hihonor.smartiot.domain.scenes.entity.ConditionBo;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.entity.TriggerBo;
import com.hihonor.smartiot.domain.scenes.repository.ScenesRepository;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 场景更新场景
 */
public class SceneUpdateScribeUseCase implements UseCase<SceneBo, Boolean> {
    @Override
    public Boolean execute(SceneBo sceneBo) {
        // Dispatch produces no result, so the caller cannot tell whether anything changed.
        dispatchBySubBusinessType(sceneBo);
        return true;
    }

    /**
     * Top-level conditions are searched before any trigger's nested conditions, and the first
     * condition of type homeBodyTem or bodyTem wins. Null entries and triggers without a condition
     * list are skipped, and null is returned when nothing matches.
     */
    public final ConditionBo findTemperatureCondition(SceneBo sceneBo) {
        for (ConditionBo condition : sceneBo.getConditionBoList()) {
            if (condition == null) {
                continue;
            }
            if (!TextUtils.equals(condition.getType(), "homeBodyTem")
                    && !TextUtils.equals(condition.getType(), "bodyTem")) {
                continue;
            }
            return condition;
        }
        for (TriggerBo trigger : sceneBo.getTriggerBoList()) {
            if (trigger == null) {
                continue;
            }
            if (trigger.getConditionList() == null) {
                continue;
            }
            for (ConditionBo condition : trigger.getConditionList()) {
                if (condition == null) {
                    continue;
                }
                if (!TextUtils.equals(condition.getType(), "homeBodyTem")
                        && !TextUtils.equals(condition.getType(), "bodyTem")) {
                    continue;
                }
                return condition;
            }
        }
        return null;
    }

    /**
     * A trigger matches either by type fallAsleepTime or by a businessType of "sleep" in its
     * params, checked in that order for each trigger. The first match in list order is returned,
     * or null if there is none.
     */
    public final TriggerBo findSleepTrigger(SceneBo sceneBo) {
        for (TriggerBo trigger : sceneBo.getTriggerBoList()) {
            if (trigger == null) {
                continue;
            }
            if (TextUtils.equals(trigger.getType(), "fallAsleepTime")) {
                return trigger;
            }
            String businessType = GsonUtil.getString(trigger.getParams(), "businessType");
            if (TextUtils.equals(businessType, "sleep")) {
                return trigger;
            }
        }
        return null;
    }

    public final void handleBoutiqueScene(SceneBo sceneBo) {
        // A disabled boutique scene is unsubscribed before its sub-scenes are updated; an enabled
        // one is not subscribed here.
        if (!sceneBo.isEnable()) {
            SceneManager.getInstance().unsubscribe(sceneBo);
        }
        updateSubScenes(sceneBo);
    }

    public final void handleCardScene(SceneBo sceneBo) {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        // The base scene is found by the sub-business code with every "Card" removed; for example,
        // "abcCard" becomes "abc". A code without "Card" looks up that same code.
        SceneBo oldSceneBo = appEntryPoint.scenesRepository().getSceneBySubBusinessCode(sceneBo.getSubBusinessCode()
                .replace("Card", ""));

        boolean isNeedSync = false;
        // The sleep-trigger update runs only when the temperature update changed nothing, so at
        // most one of the two is applied per call. Without a base scene, neither runs.
        if (oldSceneBo != null) {
            if (updateTemperatureCondition(sceneBo, oldSceneBo)) {
                isNeedSync = true;
            } else if (updateFallAsleepTimeTrigger(sceneBo, oldSceneBo)) {
                isNeedSync = true;
            }
        }

        // An enabled scene is subscribed only when no value was copied into it. If one was, the
        // scene has just been saved with the new value and is not subscribed in this call.
        if (sceneBo.isEnable() && !isNeedSync) {
            SceneManager.getInstance().subscribe(sceneBo);
        }
    }

    public final void dispatchBySubBusinessType(SceneBo sceneBo) {
        // A scene without a sub-business type is ignored, and unknown types fall through the empty
        // default.
        if (sceneBo.getSubBusinessType() == null) {
            return;
        }
        switch (sceneBo.getSubBusinessType()) {
            case "card":
            case "pushMessage":
                handleCardScene(sceneBo);
                break;
            case "boutiqueScene":
                handleBoutiqueScene(sceneBo);
                break;
            default:
        }
    }

    public final void updateSubScenes(SceneBo sceneBo) {
        // Sub-scene ids are built from the parent's sub-business code; for example, code "abc"
        // gives "abcPreExecution_subSceneId" and "abcRecommend_subSceneId". Sub-scenes not found
        // locally are skipped.
        List<String> names = Arrays.asList(sceneBo.getSubBusinessCode() + "PreExecution_subSceneId",
                sceneBo.getSubBusinessCode() + "Recommend_subSceneId");
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        ScenesRepository scenesRepository = appEntryPoint.scenesRepository();
        for (String name : names) {
            SceneBo subSceneBo = scenesRepository.getSceneById(name);
            if (subSceneBo == null) {
                continue;
            }
            // Here the boutique scene is the source: its temperature value and sleep offset are
            // written into the sub-scene, which is saved whenever a value changes.
            updateTemperatureCondition(subSceneBo, sceneBo);
            updateTemperatureCondition(subSceneBo, sceneBo);
            updateFallAsleepTimeTrigger(subSceneBo, sceneBo);
            updateFallAsleepTimeTrigger(subSceneBo, sceneBo);
        }
    }

    /**
     * Returns true and saves sceneBo only when both scenes have a sleep trigger, the new trigger
     * has params, and its offsetTime differs from the old trigger's offsetTime plus 1200; the new
     * trigger then takes that sum. For example, old 600 and new 1500 writes 1800 and saves, while
     * old 600 and new 1800 returns false without saving.
     */
    public final boolean updateFallAsleepTimeTrigger(SceneBo sceneBo, SceneBo oldSceneBo) {
        LogUtil.info("SceneUpdateScribeUseCase", "updateFallAsleepTimeTrigger, subBusinessCode="
                + oldSceneBo.getSubBusinessCode());
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        ScenesRepository scenesRepository = appEntryPoint.scenesRepository();
        TriggerBo oldTrigger = findSleepTrigger(oldSceneBo);
        TriggerBo triggerBo = findSleepTrigger(sceneBo);
        if (oldTrigger != null && triggerBo != null && triggerBo.getParams() != null) {
            int temValue = GsonUtil.getInt(oldTrigger.getParams(), "offsetTime") + 1200;
            int oldTemValue = GsonUtil.getInt(triggerBo.getParams(), "offsetTime");
            LogUtil.info("SceneUpdateScribeUseCase", "updateTemCondition, temValue="
                    + temValue + " oldTemValue=" + oldTemValue);
            if (temValue != oldTemValue) {
                triggerBo.getParams().addProperty("offsetTime", temValue);
                // The scene is saved right here, so callers that get true need not save it again.
                scenesRepository.saveScenes(Collections.singletonList(sceneBo));
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Works like updateFallAsleepTimeTrigger but without an offset. When both scenes have a
     * body-temperature condition and the new one has params, the old condition's value is copied
     * into the new one if they differ, the scene is saved and true is returned. For example, old
     * 37 and new 38 writes 37 and returns true; equal values or a missing condition return false.
     */
    public final boolean updateTemperatureCondition(SceneBo sceneBo, SceneBo oldSceneBo) {
        LogUtil.info("SceneUpdateScribeUseCase", "updateTemCondition, subBusinessCode="
                + oldSceneBo.getSubBusinessCode());
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        ScenesRepository scenesRepository = appEntryPoint.scenesRepository();
        ConditionBo oldTemCondition = findTemperatureCondition(oldSceneBo);
        ConditionBo temCondition = findTemperatureCondition(sceneBo);
        if (oldTemCondition != null && temCondition != null && temCondition.getParam() != null) {
            int temValue = GsonUtil.getInt(oldTemCondition.getParam(), "value");
            int oldTemValue = GsonUtil.getInt(temCondition.getParam(), "value");
            LogUtil.info("SceneUpdateScribeUseCase", "updateTemCondition, temValue=" + temValue
                    + " oldTemValue=" + oldTemValue);
            if (temValue != oldTemValue) {
                temCondition.getParam().addProperty("value", temValue);
                scenesRepository.saveScenes(Collections.singletonList(sceneBo));
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }
}
