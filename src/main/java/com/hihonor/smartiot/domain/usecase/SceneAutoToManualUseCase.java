/*
 * Makes sure each scene of a group can be started by hand. If any scene other than a "coolAtHome"
 * one lacks a "hand" trigger, the latest scene detail is fetched from the cloud, a manual trigger
 * is added through the repository, and the result is passed to SceneUpdateUseCase. Both branches
 * return true, and the update's outcome is not checked.
 */
package com.hihonor.smartiot.domain.usecase;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.entity.TriggerBo;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;

/**
 * 场景自动转手动用例
 */
public class SceneAutoToManualUseCase implements UseCase<String, Boolean> {
    @Override
    public Boolean execute(String sceneId) {
        // Already manual scenes need no change; the update runs only when a scene lacks a hand
        // trigger.
        if(isAllTriggersManual(sceneId)) {
            return true;
        } else {
            LogUtil.info("SceneAutoToManualUseCase", "execute -> Scene auto to manual");
            convertSceneToManual(sceneId);
            return true;
        }
    }

    /**
     * Scenes with the sub business code "coolAtHome" and null scenes are ignored. One remaining
     * scene without a "hand" trigger makes the result false, and an empty group counts as all
     * manual.
     */
    private boolean isAllTriggersManual(String sceneId) {
        List<SceneBo> sceneBoList = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
                .scenesRepository().getScenesByGroupId(sceneId);
        for (SceneBo sceneBo : sceneBoList) {
            if (sceneBo == null) {
                continue;
            }
            if (TextUtils.equals(sceneBo.getSubBusinessCode(), "coolAtHome")) {
                continue;
            }
            boolean isHandTrigger = false;
            List<TriggerBo> triggerList = sceneBo.getTriggerBoList();
            for (TriggerBo trigger : triggerList) {
                if (trigger == null) {
                    continue;
                }
                if (TextUtils.equals(trigger.getType(), "hand")) {
                    isHandTrigger = true;
                }
            }
            if (!isHandTrigger) {
                return false;
            }
        }

        return true;
    }

    /**
     * The order is fetch, then add the trigger, then update, so the manual trigger is added to the
     * cloud's latest detail rather than to the local copy.
     */
    private void convertSceneToManual(String sceneId) {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        // 拉取最新的场景详情
        JsonObject sceneJson = appEntryPoint.sceneCloudService().getSceneDetail(sceneId);
        // 处理触发器
        JsonObject sceneWrap = appEntryPoint.scenesRepository().addManualTrigger(sceneJson);

        // 调用修改场景用例
        SceneUpdateUseCase sceneUpdateUseCase = new SceneUpdateUseCase();
        sceneUpdateUseCase.execute(sceneWrap);
    }
}
