/*
 * Enables or disables a scene depending on whether any of a list of other scenes, identified by
 * sub-business code, is currently enabled. checkCondition answers once, returning the any-enabled
 * result or its negation according to judgeOpen, while isAnySceneEnabled records the raw
 * any-enabled value in currentStatus. finishCheck stores that raw value as lastStatus and
 * subscribes the scene to sceneChange events; handleEvent acts only when the raw value differs
 * from lastStatus.
 */
package com.hihonor.smartiot.domain.scenes.precondition.business;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.precondition.PreConditionParam;
import com.hihonor.smartiot.domain.scenes.repository.ScenesRepository;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Collections;
import java.util.List;

/**
 * 场景前提条件：其他场景开启或关闭状态
 */
public class AutomaticScenePreCondition extends AbstractPreCondition {
    private static final String TAG = "AutomaticScenePreCondition";

    /**
     * Holds the raw any-enabled result of the latest isAnySceneEnabled call, not the
     * judgeOpen-adjusted condition; both lastStatus writes use it.
     */
    public boolean currentStatus;

    @Override
    public void handleEvent(String caseCode, String triggerCode, JsonObject triggerParams) {
        List<PreConditionParam> preConditionParams = getPreConditionParams(triggerCode);
        if (preConditionParams.isEmpty()) {
            return;
        }
        for (PreConditionParam preConditionParam : preConditionParams) {
            if (preConditionParam.getParam() == null) {
                LogUtil.error(TAG, "handleTrigger, preConditionParam.getParam is null");
                continue;
            }
            Param param = GsonUtil.gsonToBean(preConditionParam.getParam(), Param.class);
            // A param without a code list is skipped, since isAnySceneEnabled iterates that list.
            if (param == null || Param.getSubBusinessCodeList(param) == null) {
                LogUtil.error(TAG, "handleTrigger, param is null");
                continue;
            }
            boolean lastStatus = GsonUtil.getBoolean(preConditionParam.getParam(), "lastStatus");
            boolean status = isAnySceneEnabled(Param.getSubBusinessCodeList(param));
            if (status == lastStatus) {
                LogUtil.info(TAG, "handleTrigger, same status");
                continue;
            }
            // 条件满足
            if (status == Param.isJudgeOpen(param)) {
                // Reached when the raw state matches the wanted one: judgeOpen true with some
                // listed scene enabled, or judgeOpen false with none enabled; any other state
                // disables the scene.
                enableScenes(Collections.singletonList(preConditionParam.getSceneId()));
            } else {
                disableScenes(Collections.singletonList(preConditionParam.getSceneId()));
            }
            // 保存变化后的状态
            if (preConditionParam.getParam() != null) {
                // currentStatus equals status here, because isAnySceneEnabled has just set it.
                preConditionParam.getParam().addProperty("lastStatus", currentStatus);
            }
            savePreConditionParam(preConditionParam);
        }
    }

    @Override
    public boolean checkCondition(PreConditionParam preConditionParam)
        throws IllegalParamException {
        Param param = GsonUtil.gsonToBean(preConditionParam.getParam(), Param.class);
        if (param == null) {
            LogUtil.error(TAG, "param is null");
            throw new IllegalParamException();
        }
        boolean result;
        // E.g. judgeOpen false with every listed scene disabled or missing gives true.
        if (Param.isJudgeOpen(param)) {
            result = isAnySceneEnabled(Param.getSubBusinessCodeList(param));
        } else {
            result = !isAnySceneEnabled(Param.getSubBusinessCodeList(param));
        }
        return result;
    }

    /**
     * Must follow checkCondition on this instance, whose isAnySceneEnabled call set currentStatus.
     */
    @Override
    public void finishCheck(PreConditionParam preConditionParam) {
        // 订阅任务变动事件
        addSceneTrigger(new PreConditionParam("sceneChange", preConditionParam.getSceneId(), preConditionParam.getParam()));
        // 保存当前状态到持久化存储
        if (preConditionParam.getParam() != null) {
            preConditionParam.getParam().addProperty("lastStatus", currentStatus);
        }
        savePreConditionParam(preConditionParam);
    }

    /**
     * Looks each code up with getSceneBySubBusinessCode and stops at the first scene that exists
     * and is enabled; an empty list, or codes with no scene, give false. Sets currentStatus as a
     * side effect.
     */
    public final boolean isAnySceneEnabled(List<String> sceneIds) {
        AppEntryPoint appEntryPoint =
            EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        ScenesRepository scenesRepository = appEntryPoint.scenesRepository();
        for (String sceneId : sceneIds) {
            // 场景存在且开启
            SceneBo sceneBo = scenesRepository.getSceneBySubBusinessCode(sceneId);
            if (sceneBo != null && sceneBo.isEnable()) {
                currentStatus = true;
                return true;
            }
        }
        currentStatus = false;
        return false;
    }

    /**
     * 联动开启或关闭前提条件参数封装 {"judgeOpen": true,"subBusinessCodeList": ["
     * scenerecom_room_art_back_HomeAirCleaner_0","scenerecom_room_art_back_HomeAirCleaner_1"]}
     */
    public static class Param {
        @SerializedName("judgeOpen")
        private boolean judgeOpen;

        @SerializedName("subBusinessCodeList")
        private List<String> subBusinessCodeList;

        /**
         * A JSON without judgeOpen leaves it false.
         */
        public static boolean isJudgeOpen(Param param) {
            return param.judgeOpen;
        }

        public static List<String> getSubBusinessCodeList(Param param) {
            return param.subBusinessCodeList;
        }
    }
}
