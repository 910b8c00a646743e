/*
 * Scene condition that passes when the scene named by the parameter is assigned to this device, or
 * when that scene cannot be found. evaluate takes subType as a scene id, loads the scene from the
 * scenes repository and compares its executor id with the device UDID from DeviceUtil. When the
 * ids differ, maskExecutorId shortens both before they are logged.
 */
package com.hihonor.smartiot.domain.scenes.condition.business;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.device.DeviceUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.condition.ConditionParam;
import com.hihonor.smartiot.domain.scenes.condition.ICondition;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;

import dagger.hilt.android.EntryPointAccessors;

/**
 * 判断节点条件
 */
public class SceneExecutorIdCondition implements ICondition {

    private static final String TAG = "AutoSceneCondition";

    @Override
    public boolean evaluate(ConditionParam conditionParam) throws IllegalParamException {
        Param param = GsonUtil.gsonToBean(conditionParam.getParam(), Param.class);
        if (param == null) {
            LogUtil.error(TAG, "param or exceptedValue is null");
            throw new IllegalParamException();
        }
        AppEntryPoint entryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(),
                AppEntryPoint.class);
        SceneBo sceneBo = entryPoint.scenesRepository().getSceneById(Param.getSubType(param));
        // An unknown scene does not block execution, so the condition passes.
        if (sceneBo == null) {
            LogUtil.info(TAG, "sceneBo is null");
            return true;
        }
        String executorId = sceneBo.getExecutorId();
        String deviceId = DeviceUtil.getUdid();
        // An empty executor id never matches, even when the device id is also empty.
        if (!TextUtils.isEmpty(executorId) && TextUtils.equals(deviceId, executorId)) {
            return true;
        }
        LogUtil.info(TAG,
                "scene executorId = " + maskExecutorId(executorId) + "; current device executorId = "
                        + maskExecutorId(deviceId));
        return false;
    }

    /**
     * Replaces the middle half of the id, rounded up, with a single '*'. Length 8 gives maskLength
     * 4 and maskStart 2, so "abcdefgh" becomes "ab*gh". Length 5 gives "a*e", and length 1 gives
     * "*". Null or empty input yields "".
     */
    public final String maskExecutorId(String executorId) {
        if (TextUtils.isEmpty(executorId)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(executorId);
        int length = executorId.length();
        int maskLength = length - (length / 2);
        int maskStart = (length - maskLength) / 2;
        builder.replace(maskStart, maskStart + maskLength, "*");
        return builder.toString();
    }

    public static class Param {
        @SerializedName("subType")
        private String subType;

        public static String getSubType(Param params) {
            return params.subType;
        }
    }
}
