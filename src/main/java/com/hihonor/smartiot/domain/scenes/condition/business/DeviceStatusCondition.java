/*
 * Decides whether all devices in a set are switched on or, with judgeOpen false, all switched off,
 * according to the device cloud service's isDeviceOpen. Device ids come from the "device" actions
 * of the scene named by judgeSceneBusinessCode. Only when that yields none are they taken from
 * every device the repository holds for the prdList product ids. Each id is then checked one call
 * at a time, stopping at the first device that breaks the rule.
 */
package com.hihonor.smartiot.domain.scenes.condition.business;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.device.DeviceCloudService;
import com.hihonor.smartiot.domain.device.entity.DeviceInfoBo;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.condition.ConditionParam;
import com.hihonor.smartiot.domain.scenes.condition.ICondition;
import com.hihonor.smartiot.domain.scenes.entity.ActionBo;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 指定的设备是否处于开启状态
 */
public class DeviceStatusCondition implements ICondition {
    private static final String TAG = "DeviceStatusCondition";

    /**
     * 判断条件是否成立
     *
     * @param param 参数
     * @throws IllegalParamException 参数不合法
     */
    @Override
    public boolean evaluate(ConditionParam param) throws IllegalParamException {
        Param p = GsonUtil.gsonToBean(param.getParam(), Param.class);
        // Only an absent or unparsable param throws; a missing prdList or scene code falls through
        // to the lookups.
        if (p == null) {
            LogUtil.error(TAG, "param is null");
            throw new IllegalParamException();
        }
        LogUtil.info(TAG, "assertCond -> judgeSceneBusinessCode:" + Param.getJudgeSceneBusinessCode(p));
        List<String> deviceIds = new ArrayList<>();
        if (!TextUtils.isEmpty(Param.getJudgeSceneBusinessCode(p))) {
            collectDevIdsByScene(Param.getJudgeSceneBusinessCode(p), deviceIds);
        }
        // The product-id fallback applies when there is no scene code, no matching scene, or no
        // usable device action in it.
        if (deviceIds.isEmpty()) {
            deviceIds.addAll(getDeviceIds(Param.getPrdList(p)));
        }
        // The two checks are not negations of each other. With device A open and B closed,
        // allOnline and allOffline both return false, so the condition fails either way. With an
        // empty id list, both return true.
        if (Param.isJudgeOpen(p)) {
            // 判断是否开启
            return allOnline(deviceIds);
        } else {
            // 判断是否关闭
            return allOffline(deviceIds);
        }
    }

    /**
     * Maps every non-null device that the repository returns for the product ids to its device id,
     * without checking any status.
     */
    public final List<String> getDeviceIds(List<String> prdList) {
        AppEntryPoint entryPoint =
                EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        return entryPoint.deviceRepository().getDevicesByPrdIds(prdList).stream()
                .filter(Objects::nonNull)
                .map(DeviceInfoBo::getDevId)
                .collect(Collectors.toList());
    }

    /**
     * Appends into the caller's list. Actions typed "device" contribute the "devId" from their
     * JSON param, and empty or already present ids are skipped.
     */
    public final void collectDevIdsByScene(String sceneBusinessCode,  List<String> deviceIds) {
        AppEntryPoint entryPoint =
                EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        SceneBo sceneBo = entryPoint.scenesRepository().getSceneBySubBusinessCode(sceneBusinessCode);
        if (sceneBo == null) {
            LogUtil.info(TAG, "getDevIdByScene -> no scene");
            return; // 没有场景
        }
        for (ActionBo action : sceneBo.getActionBoList()) {
            if (action == null || !TextUtils.equals(action.getType(), "device")) {
                continue;
            }
            String deviceId = GsonUtil.getString(action.getParam(), "devId");
            if (!(TextUtils.isEmpty(deviceId) || deviceIds.contains(deviceId))) {
                deviceIds.add(deviceId);
            }
        }
    }

    /**
     * Starts true and stops with false at the first id reported open, so it is true only if no id
     * is open, including for an empty list.
     */
    public final boolean allOffline(List<String> devIds) {
        AppEntryPoint entryPoint =
                EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        boolean ret = true;
        DeviceCloudService deviceCloudService = entryPoint.deviceCloudService();
        for (String prdId : devIds) {
            if (deviceCloudService.isDeviceOpen(prdId)) {
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * Checks isDeviceOpen, not connectivity. It is true only if every id reports open, stops with
     * false at the first that does not, and gives true for an empty list.
     */
    public final boolean allOnline(List<String> devIds) {
        AppEntryPoint entryPoint =
                EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        boolean ret = true;
        DeviceCloudService deviceCloudService = entryPoint.deviceCloudService();
        for (String devInfoID : devIds) {
            if (!deviceCloudService.isDeviceOpen(devInfoID)) {
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * 参数判断
     */
    public static class Param {
        @SerializedName("prdList")
        private List<String> prdList;

        @SerializedName("judgeOpen")
        private boolean judgeOpen;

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
         * 判断是否开启
         *
         * @param param 参数
         * @return 开关是否开启结果
         */
        public static boolean isJudgeOpen(Param param) {
            return param.judgeOpen;
        }

        public static String getJudgeSceneBusinessCode(Param param) {
            return param.judgeSceneBusinessCode;
        }
    }
}
