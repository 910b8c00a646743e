/*
 * Runs stored scenes by id. For each scene it checks the scene-level conditions, then runs each
 * action whose own conditions pass, adding the caller's trigger info to that action's JSON params.
 * A scene holding a category-2 action is also triggered through the cloud service; if that fails,
 * an error-handling use case runs and then a full scene resync. After its actions, a scene's
 * auto-execute counter is counted down, and results are reported for selected scene ids.
 * Push-message scenes are removed from the repository once the whole list has been processed.
 */
package com.hihonor.smartiot.domain.usecase;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.secure.SecurityRandomUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.dfx.CardReporter;
import com.hihonor.smartiot.domain.scenes.action.ActionManager;
import com.hihonor.smartiot.domain.scenes.action.ActionParam;
import com.hihonor.smartiot.domain.scenes.condition.ConditionManager;
import com.hihonor.smartiot.domain.scenes.entity.ActionBo;
import com.hihonor.smartiot.domain.scenes.entity.ConditionBo;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.repository.SceneCloudService;
import com.hihonor.smartiot.domain.scenes.repository.ScenesRepository;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerManager;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;
import java.util.Objects;

/**
 * 执行场景用例
 */
public class ExecuteSceneUseCase implements UseCase<ExecuteSceneUseCase.ExecuteSceneParam, Boolean> {
    private static final String TAG = "ExecuteSceneUseCase";

    /**
     * Scenes with this sub-business type are removed from the repository at the end of each
     * execute pass.
     */
    private static final String PUSH_MESSAGE_SCENE = "pushMessage";

    @Override
    public Boolean execute(ExecuteSceneParam param) {
        // The repository is looked up through the Hilt entry point on the application context
        // rather than injected.
        ScenesRepository scenesRepository =
            EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class).scenesRepository();
        List<SceneBo> sceneBoList = scenesRepository.getScenesByIds(ExecuteSceneParam.getSceneList(param));
        for (SceneBo sceneBo : sceneBoList) {
            LogUtil.info(TAG, "execute scene, sceneBoName=" + sceneBo.getName());
            // A scene whose conditions fail is reported as not executed and skipped, so its
            // actions, cloud trigger and countdown are all left untouched.
            if (!isConditionAchieved("2", sceneBo.getSceneId(),
                sceneBo.getConditionBoList())) {
                reportExecuteScene(sceneBo, false);
                continue;
            }
            LogUtil.info(TAG, "scene condition is achieved, start execute action");
            // Set by any category-2 action, even one whose own conditions fail below, so the cloud
            // trigger is still sent for that scene.
            boolean needExecuteSceneCloud = false;
            for (ActionBo actionBo : sceneBo.getActionBoList()) {
                if (actionBo.getCategory() == 2) {
                    needExecuteSceneCloud = true;
                }
                // Failing per-action conditions skip only that action; the loop goes on with the
                // rest of the scene's actions.
                if (!isConditionAchieved("3", sceneBo.getSceneId(),
                    actionBo.getConditionBoList())) {
                    continue;
                }
                JsonObject actionParam = actionBo.getParam();
                // An action with no param object is executed without trigger info, since there is
                // nothing to attach it to.
                if (actionParam != null) {
                    actionParam.add("triggerInfo", ExecuteSceneParam.getTriggerInfo(param));
                }
                ActionManager.getInstance().execute(new ActionParam(actionBo.getType(), actionBo.getVersion(),
                    actionParam, sceneBo.getSceneId()));
            }

            if (needExecuteSceneCloud) {
                LogUtil.info(TAG, "execute scene, is need cloud execute");
                executeCloudScene(sceneBo);
            }

            // The countdown runs only for scenes that passed their conditions, so a scene that was
            // skipped does not use up one of its remaining automatic runs.
            countdownAutoExecute(sceneBo);
            reportExecuteScene(sceneBo, true);
        }

        // Runs after every scene has been handled, including scenes whose conditions failed, so a
        // push-message scene is removed whether or not its actions ran.
        sceneBoList.stream().filter(Objects::nonNull).filter(sceneBo -> isPushMessageScene(sceneBo)).forEach(
            sceneBo -> removePushScene(scenesRepository, sceneBo));
        return false;
    }

    /**
     * Builds the cloud trigger body with the group id as sceneId and the local scene id as
     * subSceneId. It adds the first trigger's id as conditionId only when the trigger list is
     * non-empty and its first entry is not null. If triggerScene returns false,
     * ExecuteErrorHandleUseCase receives the scene's sub-business code and then a full scene sync
     * runs.
     */
    public final void executeCloudScene(SceneBo sceneBo) {
        JsonObject cloudSceneConfig = new JsonObject();
        cloudSceneConfig.addProperty("sceneId", sceneBo.getGroupId());
        cloudSceneConfig.addProperty("subSceneId", sceneBo.getSceneId());
        if (!sceneBo.getTriggerBoList().isEmpty() && sceneBo.getTriggerBoList().get(0) != null) {
            cloudSceneConfig.addProperty("conditionId", sceneBo.getTriggerBoList().get(0).getId());
        }
        SceneCloudService sceneCloudService =
            EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class).sceneCloudService();
        // The local push trigger is dispatched before the cloud request, whatever that request's
        // outcome.
        sendPushSceneExecute(sceneBo.getSubBusinessCode());
        if (!sceneCloudService.triggerScene(GsonUtil.beanToJson(cloudSceneConfig))) {
            LogUtil.info(TAG, "executeCloudScene fail");
            ExecuteErrorHandleUseCase executeErrorHandleUseCase = new ExecuteErrorHandleUseCase();
            JsonObject errorInfo = new JsonObject();
            errorInfo.addProperty("subBusinessCode", sceneBo.getSubBusinessCode());
            executeErrorHandleUseCase.execute(errorInfo);
            new SyncAllSceneUseCase().execute(false);
        }
    }

    /**
     * Only acts on an enabled scene with a positive count, so the count never goes below zero
     * here. Example: a count of 3 becomes 2 with no cloud call. A count of 1 becomes 0, and then
     * the cloud scene detail is fetched by group id, marked status off with autoExecuteTime 0, and
     * written back through SceneUpdateUseCase. A null detail returns without any cloud update,
     * although the scene object's count is already 0.
     */
    public final void countdownAutoExecute(SceneBo sceneBo) {
        if (!sceneBo.isEnable() || sceneBo.getAutoExecuteTime() <= 0) {
            return;
        }
        sceneBo.setAutoExecuteTime(sceneBo.getAutoExecuteTime() - 1);
        if (sceneBo.getAutoExecuteTime() == 0) {
            SceneCloudService sceneCloudService =
                EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class).sceneCloudService();
            JsonObject sceneConfig = sceneCloudService.getSceneDetail(sceneBo.getGroupId());
            if (sceneConfig == null) {
                return;
            }
            sceneConfig.addProperty("status", "off");
            sceneConfig.addProperty("autoExecuteTime", 0);
            new SceneUpdateUseCase().execute(sceneConfig);
        }
    }

    /**
     * Returns true for a null list and for an empty one. Otherwise it checks the conditions in
     * order through ConditionManager and reports each result under the given stage label. It stops
     * at the first failure, so later conditions are neither checked nor reported.
     */
    public final boolean isConditionAchieved(String stage, String sceneId, List<ConditionBo> conditionBoList) {
        if (conditionBoList == null) {
            return true;
        }

        LogUtil.info(TAG, "isConditionAchieved, conditionBoList.size=" + conditionBoList.size());
        for (ConditionBo conditionBo : conditionBoList) {
            boolean conditionAchieved =
                ConditionManager.getInstance().checkCondition(conditionBo.getType(), conditionBo.getParam());
            reportConditionResult(stage, sceneId, conditionBo.getType(), conditionAchieved);
            if (!conditionAchieved) {
                LogUtil.info(TAG, "scene condition is not achieved");
                return false;
            }
        }
        return true;
    }

    /**
     * The constant is the receiver of equals, so a null sub-business type gives false.
     */
    public static boolean isPushMessageScene(SceneBo sceneBo) {
        return PUSH_MESSAGE_SCENE.equals(sceneBo.getSubBusinessType());
    }

    public static void removePushScene(ScenesRepository scenesRepository, SceneBo sceneBo) {
        scenesRepository.removeScene(sceneBo.getSceneId());
    }

    /**
     * Reports only when the scene id is non-empty, contains "Executing" and also contains one of
     * the boutique keywords; any other scene is only logged. Each report carries a fresh random
     * id, the sub-business code, the scene id, and the enable and executed flags as strings.
     */
    public final void reportExecuteScene(SceneBo sceneBo, boolean isExecuted) {
        String sceneId = sceneBo.getSceneId();
        if (TextUtils.isEmpty(sceneId)) {
            LogUtil.warn(TAG, "reportExecuteScene, sceneId is Empty");
            return;
        }

        if (!sceneId.contains("Executing")) {
            LogUtil.warn(TAG, "reportExecuteScene, scene is not Executing");
            return;
        }

        if (!isBoutiqueScene(sceneId)) {
            LogUtil.warn(TAG, "reportExecuteScene, scene is not Boutique");
            return;
        }

        CardReporter.reportSceneResultWithAuto(SecurityRandomUtil.generateRandomId(), sceneBo.getSubBusinessCode(),
            sceneBo.getSceneId(), String.valueOf(sceneBo.isEnable()), String.valueOf(isExecuted));
    }

    /**
     * A substring match: any id containing one of these four keywords anywhere counts as boutique.
     */
    public final boolean isBoutiqueScene(String sceneId) {
        return sceneId.contains("coolAtHome") || sceneId.contains("warmAtHome") || sceneId.contains("coolSleep")
            || sceneId.contains("warmSleep");
    }

    public final void reportConditionResult(String stage, String sceneId, String type, boolean isAchieved) {
        CardReporter.reportSceneStatusAsync(stage, type, sceneId, isAchieved);
    }

    /**
     * The trigger key is the sub-business code with "_3" appended, for example "coolAtHome"
     * becomes "coolAtHome_3"; the trigger data is an empty JSON object.
     */
    public final void sendPushSceneExecute(String subBusinessCode) {
        String pushKey = subBusinessCode + "_3";
        TriggerManager.getInstance().dispatchTrigger("pushSceneExecute", pushKey, new JsonObject());
    }

    /**
     * Input for execute: a source label, the ids of the scenes to run and the trigger info that is
     * copied into each executed action's params.
     */
    public static class ExecuteSceneParam {
        public final String source;
        public final List<String> sceneList;
        public final JsonObject triggerInfo;

        public ExecuteSceneParam(String source, List<String> sceneList, JsonObject triggerInfo) {
            this.source = source;
            this.sceneList = sceneList;
            this.triggerInfo = triggerInfo;
        }

        /**
         * These static accessors dereference the given object, so param must not be null.
         */
        public static List<String> getSceneList(ExecuteSceneParam param) {
            return param.sceneList;
        }

        public static JsonObject getTriggerInfo(ExecuteSceneParam param) {
            return param.triggerInfo;
        }
    }
}
