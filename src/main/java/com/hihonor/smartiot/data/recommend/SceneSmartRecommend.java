/*
 * Fills recommended settings into a SceneDto according to its sub-business code. recommend stamps
 * executor and home, then walks each sub-scene's triggers, conditions and actions, dispatching on
 * the concrete DTO type. Time and location triggers get fixed or commute-derived offsets,
 * body-temperature conditions get values from a template scene or defaults, and multi-device
 * actions get a suggested device. The template scene has id subBusiness + "Recommend_subSceneId";
 * its "bindingPrd" pre-condition supplies product ids that narrow devices to online ones in the
 * current home, from which one is chosen by room or device name. Repositories are fetched through
 * the Hilt entry point on every call.
 */
package com.hihonor.smartiot.data.recommend;

import android.text.TextUtils;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.device.DeviceUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.scenes.net.dto.SceneDto;
import com.hihonor.smartiot.data.scenes.net.dto.SubSceneDto;
import com.hihonor.smartiot.data.scenes.net.dto.action.AbstractAction;
import com.hihonor.smartiot.data.scenes.net.dto.action.DeviceMultiActionDto;
import com.hihonor.smartiot.data.scenes.net.dto.condition.AbstractCondition;
import com.hihonor.smartiot.data.scenes.net.dto.condition.BodyTemConditionDto;
import com.hihonor.smartiot.data.scenes.net.dto.trigger.AbstractTrigger;
import com.hihonor.smartiot.data.scenes.net.dto.trigger.iot.AiLocationTriggerDto;
import com.hihonor.smartiot.data.scenes.net.dto.trigger.iot.AiTimeTriggerDto;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.device.DeviceRepository;
import com.hihonor.smartiot.domain.device.entity.DeviceInfoBo;
import com.hihonor.smartiot.domain.device.entity.HomeDetailInfoBo;
import com.hihonor.smartiot.domain.device.entity.HomeInfoBo;
import com.hihonor.smartiot.domain.scenes.entity.ConditionBo;
import com.hihonor.smartiot.domain.scenes.entity.PreConditionBo;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.entity.TriggerBo;
import com.hihonor.smartiot.domain.scenes.precondition.business.BindingPrdPreCondition;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 场景智能推荐：根据子场景业务码补全触发器、条件和行为
 */
public class SceneSmartRecommend {
    private static final String TAG = "SceneSmartRecommend";
    /**
     * Lower and upper bounds, in milliseconds, for getDelaySeconds: 60 000 ms and 7 200 000 ms.
     */
    private static final long MIN_DELAY_TIME = 60 * 1000L;
    private static final long MAX_DELAY_TIME = 2 * 60 * 60 * 1000L;
    /**
     * 1 800 000 ms, subtracted from the commute duration in getDelaySeconds.
     */
    private static final long MS_HALF_HOUR = 30 * 60 * 1000L;
    /**
     * Default value/action pairs for body-temperature conditions: cool sub-businesses get 1 and
     * 30, all others 0 and 12.
     */
    private static final int TEMPERATURE_ZERO = 0;
    private static final int TEMPERATURE_FAN = 1;
    private static final int TEMPERATURE_TWELVE = 12;
    private static final int TEMPERATURE_THIRTY = 30;

    /**
     * TextUtils.equals makes a null homeId match a device whose home id is also null.
     */
    public static boolean isInHome(String homeId, DeviceInfoBo deviceInfoBo) {
        return TextUtils.equals(deviceInfoBo.getHomeId(), homeId);
    }

    public static boolean isOnline(DeviceInfoBo deviceInfoBo) {
        // Only the exact string "Y" counts as online; null or any other value does not.
        return TextUtils.equals(deviceInfoBo.getOnline(), "Y");
    }

    public static boolean roomNameContains(String substr, DeviceInfoBo deviceInfoBo) {
        // A null room or device name never matches.
        return deviceInfoBo.getRoomName() != null && deviceInfoBo.getRoomName().contains(substr);
    }

    public static boolean deviceNameContains(String substr, DeviceInfoBo deviceInfoBo) {
        return deviceInfoBo.getDeviceName() != null && deviceInfoBo.getDeviceName().contains(substr);
    }

    /**
     * Conditions attached to each trigger are filled first, then the trigger itself by type; types
     * other than time and location are only logged.
     */
    public final void recommendTriggers(String subBusiness, List<AbstractTrigger> triggerList) {
        if (triggerList == null || triggerList.isEmpty()) {
            return;
        }
        for (AbstractTrigger trigger : triggerList) {
            recommendConditions(subBusiness, trigger.getConditionList());
            if (trigger instanceof AiTimeTriggerDto) {
                recommendTimeTrigger(subBusiness, (AiTimeTriggerDto) trigger);
            } else if (trigger instanceof AiLocationTriggerDto) {
                recommendLocationTrigger(subBusiness, (AiLocationTriggerDto) trigger);
            } else {
                LogUtil.warn(TAG, "not support recommend trigger");
            }
        }
    }

    /**
     * Scene-level conditions are searched before trigger-level ones, so a scene-level
     * "homeBodyTem" or "bodyTem" condition wins. The first match is returned, or null when the
     * scene is null or nothing matches. getConditionBoList is not null-checked, while each
     * trigger's condition list is.
     */
    public final ConditionBo findBodyTemCondition(SceneBo scene) {
        if (scene == null) {
            return null;
        }
        for (ConditionBo conditionBo : scene.getConditionBoList()) {
            if (conditionBo == null) {
                continue;
            }
            if (TextUtils.equals(conditionBo.getType(), "homeBodyTem")
                    || TextUtils.equals(conditionBo.getType(), "bodyTem")) {
                return conditionBo;
            }
        }

        for (TriggerBo triggerBo : scene.getTriggerBoList()) {
            if (triggerBo == null || triggerBo.getConditionList() == null) {
                continue;
            }
            for (ConditionBo conditionBo : triggerBo.getConditionList()) {
                if (conditionBo == null) {
                    continue;
                }
                if (TextUtils.equals(conditionBo.getType(), "homeBodyTem")
                        || TextUtils.equals(conditionBo.getType(), "bodyTem")) {
                    return conditionBo;
                }
            }
        }
        return null;
    }

    public final DeviceInfoBo pickSuggestDevice(List<DeviceInfoBo> deviceInfoBoList, String subBusiness) {
        // warmAtHome and coolAtHome look for "客厅"; every other code looks for "卧".
        String filter = "warmAtHome".equals(subBusiness) || "coolAtHome".equals(subBusiness) ? "客厅" : "卧";
        DeviceInfoBo suggested = deviceInfoBoList.stream()
                .filter(Objects::nonNull)
                .filter(deviceInfoBo -> SceneSmartRecommend.roomNameContains(filter, deviceInfoBo))
                .findFirst()
                .orElse(null);
        // Room names are tried across the whole list before device names. Example: for coolAtHome
        // with A in room "主卧" and B in room "客厅", B is returned; null if neither name matches
        // anywhere.
        return suggested != null
                ? suggested
                : deviceInfoBoList.stream()
                        .filter(Objects::nonNull)
                        .filter(deviceInfoBo -> SceneSmartRecommend.deviceNameContains(filter, deviceInfoBo))
                        .findFirst()
                        .orElse(null);
    }

    /**
     * 根据子场景业务码，查找推荐的设备
     *
     * @param subBusiness 子场景业务码
     * @return 设备信息列表
     */
    public List<DeviceInfoBo> getSuggestDevices(String subBusiness) {
        // An empty code returns before any repository is touched.
        if (TextUtils.isEmpty(subBusiness)) {
            LogUtil.error(TAG, "getSuggestDeviceInfoBoList error");
            return Collections.emptyList();
        }
        List<String> prdIdList = loadBindingPrdIds(subBusiness);
        return querySuggestDevices(prdIdList, subBusiness);
    }

    /**
     * Keeps non-null devices that are in homeId and online, then returns a new mutable list with
     * at most one device. With two or more candidates it returns the name-based pick, or the first
     * candidate when no name matches. Example: three online devices, none matching by name, gives
     * the first.
     */
    public List<DeviceInfoBo> selectDevicesByPrdId(String subBusiness, String homeId, List<HomeInfoBo> roomInfoList,
                                                   List<DeviceInfoBo> deviceInfoList) {
        List<DeviceInfoBo> suggestedDevices = new ArrayList<>();
        List<DeviceInfoBo> candidate = deviceInfoList.stream()
                .filter(Objects::nonNull)
                .filter(deviceInfoBo -> SceneSmartRecommend.isInHome(homeId, deviceInfoBo))
                .filter(deviceInfoBo -> SceneSmartRecommend.isOnline(deviceInfoBo))
                .collect(Collectors.toList());
        // Must run before pickSuggestDevice, which matches on room names; it writes room names
        // into the candidate objects themselves.
        fillRoomNames(candidate, roomInfoList);

        LogUtil.info(TAG, "getDeviceByPrdId size:" + candidate.size());
        if (candidate.isEmpty() || candidate.size() == 1) {
            suggestedDevices.addAll(candidate);
            return suggestedDevices;
        }

        DeviceInfoBo suggested = pickSuggestDevice(candidate, subBusiness);
        suggestedDevices.add(suggested == null ? candidate.get(0) : suggested);
        return suggestedDevices;
    }

    /**
     * 根据prdId查找设备相关信息
     *
     * @param prdIdList prdId列表
     * @param subBusiness 子场景业务码
     * @return List<DeviceInfo> 设备信息列表
     */
    public List<DeviceInfoBo> querySuggestDevices(List<String> prdIdList, String subBusiness) {
        // A null list stops here, but an empty list still goes on to query the repository.
        if (prdIdList == null || TextUtils.isEmpty(subBusiness)) {
            LogUtil.error(TAG, "getSuggestDeviceInfoBoList error");
            return Collections.emptyList();
        }

        DeviceRepository deviceRepository = EntryPointAccessors.fromApplication(BaseUtil.getContext(),
                AppEntryPoint.class).deviceRepository();
        List<DeviceInfoBo> candidate = deviceRepository.getDevicesByPrdIds(prdIdList);
        List<HomeInfoBo> roomInfoList = deviceRepository.getAllHomes();
        // Only the current home id is used, so bound devices in other homes are dropped.
        return selectDevicesByPrdId(subBusiness, deviceRepository.getCurrentHomeId(), roomInfoList, candidate);
    }

    /**
     * Returns the prdList of the first "bindingPrd" pre-condition on the template scene. It
     * returns an empty list when the scene is missing, the parameter fails to parse, prdList is
     * null, or no such pre-condition exists; any later "bindingPrd" entries are ignored.
     */
    public final List<String> loadBindingPrdIds(String subBusiness) {
        String subSceneId = subBusiness + "Recommend_subSceneId";
        SceneBo subScene = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
                .scenesRepository()
                .getSceneById(subSceneId);
        if (subScene == null) {
            return Collections.emptyList();
        }

        for (PreConditionBo preConditionBo : subScene.getPreConditionBoList()) {
            if (TextUtils.equals(preConditionBo.getType(), "bindingPrd")) {
                BindingPrdPreCondition.Param bindingParam = GsonUtil.gsonToBean(preConditionBo.getParam(),
                        BindingPrdPreCondition.Param.class);
                if (bindingParam == null) {
                    return Collections.emptyList();
                }
                return bindingParam.prdList() == null ? Collections.emptyList() : bindingParam.prdList();
            }
        }
        return Collections.emptyList();
    }

    /**
     * Treats the commute duration as milliseconds, subtracts half an hour, clamps the result to
     * [60 000, 7 200 000] ms and converts it to seconds. Example: 3 000 000 ms (50 min) gives 1
     * 200 000 ms, so 1200 s. Twenty minutes goes negative and becomes 60 s, and three hours is
     * capped at 7200 s.
     */
    public final long getDelaySeconds() {
        long executeTime = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
                .portraitRepo().getCommuteDuration()
                - MS_HALF_HOUR;
        // 限制执行延迟执行时间范围在[60s, 2h]
        long boundedExecuteTime = Long.min(executeTime, MAX_DELAY_TIME);
        boundedExecuteTime = Long.max(boundedExecuteTime, MIN_DELAY_TIME);
        return boundedExecuteTime / 1000L;
    }

    /**
     * 行为推荐
     *
     * @param subBusiness 子场景
     * @param actionList 行为列表
     */
    public final void recommendActions(String subBusiness, List<AbstractAction> actionList) {
        // Each action's own conditions are filled first; only DeviceMultiActionDto actions are
        // filled themselves.
        if (actionList == null || actionList.isEmpty()) {
            return;
        }
        for (AbstractAction action : actionList) {
            recommendConditions(subBusiness, action.getConditionList());
            if (action instanceof DeviceMultiActionDto) {
                recommendDeviceAction(subBusiness, (DeviceMultiActionDto) action);
            } else {
                LogUtil.warn(TAG, "not support recommend action");
            }
        }
    }

    /**
     * 自动化触发
     *
     * @param subBusiness 子场景id
     * @param timeTrigger 时间触发器
     */
    public final void recommendTimeTrigger(String subBusiness, AiTimeTriggerDto timeTrigger) {
        // Only "leaveCompany" and "sleep" business types are adjusted; an empty or other type
        // leaves the trigger unchanged.
        if (TextUtils.isEmpty(timeTrigger.getBusinessType())) {
            return;
        }
        switch (timeTrigger.getBusinessType()) {
            case "leaveCompany":
                recommendLeaveCompanyTrigger(subBusiness, timeTrigger);
                break;
            case "sleep":
                recommendSleepTrigger(subBusiness, timeTrigger);
                break;
            default:
                break;
        }
    }

    public final void recommendLeaveCompanyTrigger(String subBusiness, AiTimeTriggerDto timeTrigger) {
        // Only warmAtHome is changed: the trigger fires after a delay of getDelaySeconds()
        // seconds.
        switch (subBusiness) {
            case "warmAtHome":
                timeTrigger.setActionTime("delay");
                timeTrigger.setOffsetTime(getDelaySeconds());
                break;
            default:
                break;
        }
    }

    /**
     * 推荐睡眠规则
     *
     * @param subBusiness 子场景业务码
     * @param timeTrigger 时间触发器
     */
    public final void recommendSleepTrigger(String subBusiness, AiTimeTriggerDto timeTrigger) {
        // Offsets use the same unit as getDelaySeconds's result, so warmSleep fires 1800 s (30
        // min) before and coolSleep 600 s (10 min) before.
        switch (subBusiness) {
            case "warmSleep":
                timeTrigger.setActionTime("advance");
                timeTrigger.setOffsetTime(1800L);
                break;
            case "coolSleep":
                timeTrigger.setActionTime("advance");
                timeTrigger.setOffsetTime(600L);
                break;
            default:
                break;
        }
    }

    /**
     * 地理触发
     *
     * @param subBusiness 子场景id
     * @param locationTrigger 地址触发器
     */
    public final void recommendLocationTrigger(String subBusiness, AiLocationTriggerDto locationTrigger) {
        // Only coolAtHome is changed, to an "enter" trigger with offset 500.
        switch (subBusiness) {
            case "coolAtHome":
                locationTrigger.setOffsetLocation(500);
                locationTrigger.setActionLocation("enter");
                break;
            default:
                break;
        }
    }

    /**
     * 根据subBusiness推荐condition list
     *
     * @param subBusiness 子场景id
     * @param conditionList 条件列表
     */
    public final void recommendConditions(String subBusiness, List<AbstractCondition> conditionList) {
        if (conditionList == null || conditionList.isEmpty()) {
            return;
        }

        // Only BodyTemConditionDto entries are filled; other condition types are logged and left
        // unchanged.
        for (AbstractCondition condition : conditionList) {
            if (condition instanceof BodyTemConditionDto) {
                recommendBodyTemCondition(subBusiness, (BodyTemConditionDto) condition);
            } else {
                LogUtil.warn(TAG, "not support recommend condition");
            }
        }
    }

    public final void recommendBodyTemCondition(String subBusiness, BodyTemConditionDto condition) {
        // The template scene is fetched again for each condition.
        SceneBo subScene = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
                .scenesRepository()
                .getSceneById(subBusiness + "Recommend_subSceneId");
        ConditionBo conditionBo = findBodyTemCondition(subScene);
        int value;
        int action;
        switch (subBusiness) {
            case "coolAtHome":
            case "coolSleep":
                value = TEMPERATURE_FAN;
                action = TEMPERATURE_THIRTY;
                break;
            default:
                value = TEMPERATURE_ZERO;
                action = TEMPERATURE_TWELVE;
                break;
        }

        // A body-temperature condition on the template overrides both defaults, read as "value"
        // and "action" from its param. Example: coolSleep with no template condition keeps 1 and
        // 30.
        if (conditionBo != null) {
            value = GsonUtil.getInt(conditionBo.getParam(), "value");
            action = GsonUtil.getInt(conditionBo.getParam(), "action");
        }
        condition.setValue(value);
        condition.setAction(action);
    }

    public final void recommendDeviceAction(String subBusiness, DeviceMultiActionDto deviceAction) {
        // An empty prdIds string leaves the action unchanged; otherwise device lookup uses the
        // template's bound product ids, not this string.
        if (TextUtils.isEmpty(deviceAction.getPrdIds())) {
            return;
        }

        List<String> prdIdList = loadBindingPrdIds(subBusiness);
        List<DeviceInfoBo> deviceInfoList = querySuggestDevices(prdIdList, subBusiness);
        // Ids and names come from the same list in the same order, so they stay index-aligned; the
        // list holds at most one device, as selectDevicesByPrdId returns no more.
        List<String> devIds = deviceInfoList.stream()
                .filter(Objects::nonNull)
                .map(DeviceInfoBo::getDevId)
                .collect(Collectors.toList());
        deviceAction.setDevIdList(devIds);

        List<String> devNames = deviceInfoList.stream()
                .filter(Objects::nonNull)
                .map(DeviceInfoBo::getDeviceName)
                .collect(Collectors.toList());
        deviceAction.setDevNameList(devNames);
    }

    /**
     * 处理场景推荐功能
     *
     * @param scene 场景
     */
    public void recommend(SceneDto scene) {
        // Nothing is changed, not even executor or home, when the scene, its sub-scene list or its
        // sub-business code is null.
        if (scene == null || scene.getSubSceneList() == null || scene.getSubBusinessCode() == null) {
            return;
        }
        // Executor and home are set once per call, before any sub-scene is processed.
        fillExecutorAndHome(scene);

        // The scene's sub-business code, not any per-sub-scene value, drives every recommendation
        // below.
        for (SubSceneDto subSceneDto : scene.getSubSceneList()) {
            if (subSceneDto == null) {
                continue;
            }
            recommendTriggers(scene.getSubBusinessCode(), subSceneDto.getTriggerList());
            recommendConditions(scene.getSubBusinessCode(), subSceneDto.getConditionList());
            recommendActions(scene.getSubBusinessCode(), subSceneDto.getActionList());
        }
    }

    public final void fillExecutorAndHome(SceneDto sceneDto) {
        sceneDto.setExecutorId(DeviceUtil.getUdid());
        DeviceRepository deviceRepository = EntryPointAccessors.fromApplication(BaseUtil.getContext(),
                AppEntryPoint.class).deviceRepository();
        sceneDto.setHomeId(deviceRepository.getCurrentHomeId());
    }

    /**
     * Every device is compared against every room device of every home, so the cost is the device
     * count times the total room-device count. If a devId appears in several rooms, the last room
     * in iteration order wins. Null homes, rooms and room devices are skipped, but getRoomList and
     * getRoomDevList are used without a null check.
     */
    public final void fillRoomNames(List<DeviceInfoBo> deviceInfoBoList, List<HomeInfoBo> roomInfoList) {
        for (DeviceInfoBo deviceInfoBo : deviceInfoBoList) {
            if (deviceInfoBo == null) {
                continue;
            }

            for (HomeInfoBo roomInfoBo : roomInfoList) {
                if (roomInfoBo == null) {
                    continue;
                }

                for (HomeDetailInfoBo.RoomInfo roomInfo : roomInfoBo.getRoomList()) {
                    if (roomInfo == null) {
                        continue;
                    }

                    for (HomeDetailInfoBo.DeviceInfo deviceInfo : roomInfo.getRoomDevList()) {
                        if (deviceInfo == null) {
                            continue;
                        }

                        if (TextUtils.equals(deviceInfoBo.getDevId(), deviceInfo.getDevId())) {
                            deviceInfoBo.setRoomName(roomInfo.getRoomName());
                        }
                    }
                }
            }
        }
    }
}
