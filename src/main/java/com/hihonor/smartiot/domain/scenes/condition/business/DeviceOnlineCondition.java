/*
 * Decides whether any device in a set is online or, with judgeOffline set, that none is. The
 * device ids come first from the "device" actions of the scene named by judgeSceneBusinessCode.
 * Only when that produces no ids are they taken from every device the repository holds for the
 * prdList product ids. The ids are then sent in one batch to the device cloud service, and its
 * status map decides the result.
 */
package com.hihonor.smartiot.domain.scenes.condition.business;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.device.entity.DeviceInfoBo;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.condition.ConditionParam;
import com.hihonor.smartiot.domain.scenes.condition.ICondition;
import com.hihonor.smartiot.domain.scenes.entity.ActionBo;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 指定的设备是否在线
 */
public class DeviceOnlineCondition implements ICondition {
    private static final String TAG = "DeviceOnlineCondition";

    /**
     * 判断条件是否成立
     *
     * @param param 参数
     * @throws IllegalParamException 参数不合法
     */
    @Override
    public boolean evaluate(ConditionParam param) throws IllegalParamException {
        Param p = GsonUtil.gsonToBean(param.getParam(), Param.class);
        if (p == null) {
            LogUtil.error(TAG, "param is null");
            // Only an unparsable or absent param throws; a missing prdList or scene code does not.
            throw new IllegalParamException();
        }
        LogUtil.info(
                TAG,
                "prdList="
                        + Param.getPrdList(p)
                        + " judgeOffline="
                        + Param.isJudgeOffline(p)
                        + " judgeSceneBusinessCode="
                        + Param.getJudgeSceneBusinessCode(p));
        List<String> deviceIds = new ArrayList<>();
        if (!TextUtils.isEmpty(Param.getJudgeSceneBusinessCode(p))) {
            collectDeviceIds(Param.getJudgeSceneBusinessCode(p), deviceIds);
        }
        // The product-id fallback covers three cases: no scene code, no scene for the code, or a
        // scene with no usable device actions.
        if (deviceIds.isEmpty()) {
            deviceIds = getOnlineDeviceIds(Param.getPrdList(p));
        }

        // judgeOffline negates the online check, so the offline check is true exactly when the
        // status map holds no true value.
        if (Param.isJudgeOffline(p)) {
            // 判断是否离线
            return !anyOnline(deviceIds);
        } else {
            // 判断是否在线
            return anyOnline(deviceIds);
        }
    }

    /**
     * Maps every non-null device that the repository returns for the given product ids to its id.
     * No online filtering happens here; that is left to anyOnline.
     */
    public final List<String> getOnlineDeviceIds(List<String> prdList) {
        AppEntryPoint entryPoint =
                EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        return entryPoint.deviceRepository().getDevicesByPrdIds(prdList).stream()
                .filter(Objects::nonNull)
                .map(DeviceInfoBo::getDevId)
                .collect(Collectors.toList());
    }

    /**
     * Returns true as soon as one entry in the cloud service's status map is true; an empty map
     * gives false.
     */
    public final boolean anyOnline(List<String> deviceIds) {
        AppEntryPoint entryPoint =
                EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        Map<String, Boolean> status =
                entryPoint.deviceCloudService().queryDevicesOnline(deviceIds);
        for (Map.Entry<String, Boolean> entry : status.entrySet()) {
            if (entry.getValue()) {
                return true;
            }
        }
        return false;
    }

    public final void collectDeviceIds(String sceneBusinessCode, List<String> deviceIds) {
        AppEntryPoint entryPoint =
                EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        // Appends to the caller's list instead of returning a new one, so ids already present are
        // kept and not duplicated.
        SceneBo sceneBo = entryPoint.scenesRepository().getSceneBySubBusinessCode(sceneBusinessCode);
        if (sceneBo == null) {
            return;
        }
        for (ActionBo action : sceneBo.getActionBoList()) {
            // Only actions typed "device" carry a device id, which is read from the "devId" key of
            // the action's JSON param.
            if (action == null || !TextUtils.equals(action.getType(), "device")) {
                continue;
            }
            String deviceId = GsonUtil.getString(action.getParam(), "devId");
            // Empty ids and ids already in the list are skipped, so each device id appears once.
            if (!(TextUtils.isEmpty(deviceId) || deviceIds.contains(deviceId))) {
                deviceIds.add(deviceId);
            }
        }
    }

    /**
     * 参数判断
     */
    public static class Param {
        @SerializedName("prdList")
        private List<String> prdList;

        @SerializedName("judgeOffline")
        private boolean judgeOffline;

        @SerializedName("judgeSceneBusinessCode")
        private String judgeSceneBusinessCode;

        /**
         * 得到prdList列表
         *
         * @param param 参数
         * @return prdList列表
         */
        public static List getPrdList(Param param) {
            return param.prdList;
        }

        /**
         * 是否判断离线
         *
         * @param param 参数
         * @return 是否判断离线
         */
        public static boolean isJudgeOffline(Param param) {
            return param.judgeOffline;
        }

        public static String getJudgeSceneBusinessCode(Param param) {
            return param.judgeSceneBusinessCode;
        }
    }
}
