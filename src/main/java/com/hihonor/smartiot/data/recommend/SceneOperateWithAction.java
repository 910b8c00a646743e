/*
 * Applies a user operation code to a SceneDto in place. applyOperation dispatches "0" to enabling
 * plus a delayed manual trigger, "1" to disabling, and "2" to enabling with all "hand" triggers
 * removed. It then always runs offIfNoAction, which forces status "off" when no sub-scene has a
 * usable action. The delayed trigger runs on the shared scheduled executor 5000 ms later and
 * enqueues a "manual" trigger keyed by a JSON parameter.
 */
package com.hihonor.smartiot.data.recommend;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.thread.ThreadPoolHelper;
import com.hihonor.smartiot.data.scenes.net.dto.SceneDto;
import com.hihonor.smartiot.data.scenes.net.dto.SubSceneDto;
import com.hihonor.smartiot.data.scenes.net.dto.action.AbstractAction;
import com.hihonor.smartiot.data.scenes.net.dto.action.DeviceActionDto;
import com.hihonor.smartiot.data.scenes.net.dto.trigger.AbstractTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerManager;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * 根据操作更新场景状态信息：关闭否定场景，开启肯定场景
 */
public class SceneOperateWithAction {
    private static final String TAG = "SceneOperateWithAction";

    /**
     * Each sub-scene's trigger list is replaced by a new list without null and "hand" entries;
     * sub-scenes with a null trigger list are skipped. getSubSceneList must not be null here.
     */
    public final void enableScene(SceneDto scene) {
        scene.setStatus("on");
        scene.setAutoExecuteTime(0);

        List<SubSceneDto> subSceneDtoList = scene.getSubSceneList();
        for (SubSceneDto subSceneDto : subSceneDtoList) {
            if (subSceneDto.getTriggerList() == null) {
                continue;
            }
            List<AbstractTrigger> nonHandTriggerList = subSceneDto.getTriggerList()
                    .stream().filter(Objects::nonNull)
                    .filter(SceneOperateWithAction::isNotHandTrigger)
                    .collect(Collectors.toList());

            subSceneDto.setTriggerList(nonHandTriggerList);
        }
    }

    /**
     * TextUtils.equals treats a null type as different from "hand", so triggers with no type are
     * kept.
     */
    public static boolean isNotHandTrigger(AbstractTrigger trigger) {
        return !TextUtils.equals(trigger.getType(), "hand");
    }


    public final void disableScene(SceneDto scene) {
        scene.setStatus("off");
        scene.setAutoExecuteTime(0);
    }

    public final void scheduleManualTrigger() {
        // 延迟5s执行
        JsonObject param = new JsonObject();
        param.addProperty("subBusinessCode", "coolAtHome");
        // With the fixed parameter this yields "manualreserveExecution" followed by the JSON
        // {"subBusinessCode":"coolAtHome"}, whatever scene is being handled.
        String key = ("manualreserveExecution" + GsonUtil.beanToJson(param)).trim();
        LogUtil.info(TAG, "manualTriggerReserveExecution, key=" + key);
        // The returned ScheduledFuture is not kept, so the pending run cannot be cancelled from
        // this class.
        ThreadPoolHelper.getInstance().getScheduledExecutor().schedule(
                () -> triggerManualExecution(key, param),
                5000L,
                TimeUnit.MILLISECONDS);
    }

    public static void triggerManualExecution(String key, JsonObject param) {
        TriggerManager.getInstance().enqueueTriggerWork("manual", key, param);
    }

    /**
     * Unlike enableScene, this sets autoExecuteTime to 1 and leaves trigger lists untouched.
     */
    public final void enableSceneAndSchedule(SceneDto scene) {
        scene.setStatus("on");
        scene.setAutoExecuteTime(1);
        scheduleManualTrigger();
    }

    /**
     * 根据用户操作对场创指定操作
     *
     * @param operate 操作
     * @param scene 场景
     */
    public void applyOperation(String operate, SceneDto scene) {
        // Null input changes nothing, and offIfNoAction is not reached.
        if (operate == null || scene == null) {
            return;
        }

        switch (operate) {
            case "0":
                enableSceneAndSchedule(scene);
                break;
            case "1":
                disableScene(scene);
                break;
            case "2":
                enableScene(scene);
                break;
            // Unknown codes leave the status as is, but the scene still passes through
            // offIfNoAction below.
            default:
                break;
        }
        offIfNoAction(scene);
    }

    /**
     * A sub-scene counts as having an action if its action list is null, if any action's type is
     * not "device", or if a DeviceActionDto has a non-empty devId. Example: one sub-scene whose
     * only action is a device action with empty devId gives status "off"; an empty sub-scene list
     * also gives "off".
     */
    public final void offIfNoAction(SceneDto scene) {
        boolean hasAction = false;
        for (SubSceneDto subSceneDto : scene.getSubSceneList()) {
            if (subSceneDto.getActionList() == null) {
                hasAction = true;
                break;
            }
            for (AbstractAction action : subSceneDto.getActionList()) {
                if (!TextUtils.equals(action.getType(), "device")) {
                    hasAction = true;
                    break;
                }
                if (action instanceof DeviceActionDto && !TextUtils.isEmpty(((DeviceActionDto) action).getDevId())) {
                    hasAction = true;
                    break;
                }
            }
            if (hasAction) {
                // Stops scanning the remaining sub-scenes once one usable action is found.
                break;
            }
        }

        if (!hasAction) {
            LogUtil.info(TAG, "setStatusOffWhileNoAction -> set Status Off because no Action");
            scene.setStatus("off");
        }
    }
}
