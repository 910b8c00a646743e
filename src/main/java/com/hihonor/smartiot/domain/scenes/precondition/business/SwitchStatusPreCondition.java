/*
 * Ties scenes to a list of switches that must all be on. checkCondition passes when every key in
 * the parameter's switchKeyList reports on. finishCheck always registers the scene as a trigger
 * and saves its parameter. When a switch event arrives, handleEvent picks the affected scenes and
 * enables or disables them according to the new status. The master key smartIoT affects every
 * registered scene of the event type.
 */
package com.hihonor.smartiot.domain.scenes.precondition.business;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.precondition.PreConditionParam;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class SwitchStatusPreCondition extends AbstractPreCondition {
    private static final String TAG = "SwitchStatusPreCondition";

    @Override
    public void handleEvent(String registerClass, String type, JsonObject data) {
        String fullSwitchKey = GsonUtil.getString(data, "switch_key");
        if (fullSwitchKey == null) {
            LogUtil.error(TAG, "handleTrigger, key is null");
            return;
        }

        boolean switchStatus = GsonUtil.getBoolean(data, "switch_status");

        // 含下划线的开关键不处理
        if (fullSwitchKey.indexOf("_") != -1) {
            LogUtil.info(TAG, "handleTrigger, contact switch key");
            return;
        }

        List<PreConditionParam> trigList = getPreConditionParams(type);

        List<String> needEnableSceneIds;
        // The master key selects every non-null registered scene, whatever its list, so turning it
        // off disables all of them.
        if (TextUtils.equals("smartIoT", fullSwitchKey)) {
            needEnableSceneIds = trigList.stream().filter(Objects::nonNull)
                    .map(PreConditionParam::getSceneId).collect(Collectors.toList());
        } else {
            needEnableSceneIds = new ArrayList<>();
            for (PreConditionParam trig : trigList) {
                Param switchTrig = GsonUtil.gsonToBean(trig.getParam(), Param.class);
                // Any other key selects a scene only if the scene's list contains that key. On an
                // off event that is enough; on an on event, all the scene's other keys must also
                // be on. For example, with list [a, b] and b off, a turning on selects nothing,
                // while a turning off selects the scene.
                if (switchTrig != null && switchTrig.getSwitchKeyList() != null &&
                        switchTrig.getSwitchKeyList().contains(fullSwitchKey) &&
                        (!switchStatus || allSwitchesOn(switchTrig.getSwitchKeyList().stream()
                                .filter(key -> !fullSwitchKey.equals(key)).collect(Collectors.toList())))) {
                    needEnableSceneIds.add(trig.getSceneId());
                }
            }
        }

        // Switching on enables the listed scenes whose other switches are all on, switching off
        // disables them.
        if (switchStatus) {
            enableScenes(needEnableSceneIds);
        } else {
            disableScenes(needEnableSceneIds);
        }
    }

    @Override
    public boolean checkCondition(PreConditionParam param)
            throws IllegalParamException {
        Param p = GsonUtil.gsonToBean(param.getParam(), Param.class);
        if (p == null) {
            throw new IllegalParamException();
        }

        return allSwitchesOn(p.getSwitchKeyList());
    }

    @Override
    public void finishCheck(PreConditionParam param) {
        addSceneTrigger(param);
        savePreConditionParam(param);
    }

    /**
     * A null or empty list counts as all on. Otherwise one query fetches every status, and any
     * false entry makes the result false.
     */
    public final boolean allSwitchesOn(List<String> switchKeys) {
        if (switchKeys == null || switchKeys.isEmpty()) {
            return true;
        }

        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(
                BaseUtil.getContext(), AppEntryPoint.class);

        return !appEntryPoint.switchStatusDomain().querySwitchStatuses(switchKeys).contains(false);
    }

    public static class Param {
        @SerializedName(value = "switchKeyList")
        private List<String> mSwitchKeyList;

        /**
         * Returns the same field as the instance getter.
         */
        public static List<String> getSwitchKeyList(Param p) {
            return p.mSwitchKeyList;
        }

        public List<String> getSwitchKeyList() {
            return mSwitchKeyList;
        }

        public void setSwitchKeyList(List<String> switchKeyList) {
            mSwitchKeyList = switchKeyList;
        }
    }
}
