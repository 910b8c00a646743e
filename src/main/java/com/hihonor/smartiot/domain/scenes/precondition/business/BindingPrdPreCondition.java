/*
 * Enables or disables a scene depending on whether devices with given product ids are bound.
 * checkBinding queries the device repository for the product list and turns the result into the
 * condition through judgeBinding, keeping it in currentStatus. finishCheck stores that value as
 * lastStatus and subscribes the scene to deviceChange events; handleEvent re-checks on each event
 * and toggles the scene only when the result differs from lastStatus.
 */
package com.hihonor.smartiot.domain.scenes.precondition.business;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.precondition.PreConditionParam;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Collections;
import java.util.List;

/**
 * 设备绑定状态前提条件
 */
public class BindingPrdPreCondition extends AbstractPreCondition {
    private static final String TAG = "HavaDevicePreCondition";

    /**
     * Latest checkBinding result; finishCheck relies on checkCondition having set it on this
     * instance.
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
            if (param == null || Param.getPrdList(param) == null) {
                LogUtil.error(TAG, "handleTrigger, param is null");
                continue;
            }
            boolean lastStatus = GsonUtil.getBoolean(preConditionParam.getParam(), "lastStatus");
            // The compared value is already the condition result, so true enables the scene
            // directly.
            boolean status = checkBinding(Param.isJudgeBinding(param), Param.getPrdList(param));
            if (status == lastStatus) {
                LogUtil.info(TAG, "handleTrigger, same status");
                continue;
            }
            // 条件满足
            if (status) {
                enableScenes(Collections.singletonList(preConditionParam.getSceneId()));
            } else {
                disableScenes(Collections.singletonList(preConditionParam.getSceneId()));
            }
            // 保存变化后的状态
            if (preConditionParam.getParam() != null) {
                // Equals status, since checkBinding set it in this iteration.
                preConditionParam.getParam().addProperty("lastStatus", currentStatus);
            }
            savePreConditionParam(preConditionParam);
        }
    }

    @Override
    public boolean checkCondition(PreConditionParam preConditionParam)
        throws IllegalParamException {
        Param param = GsonUtil.gsonToBean(preConditionParam.getParam(), Param.class);
        // A missing product list is rejected rather than queried.
        if (param == null || Param.getPrdList(param) == null) {
            LogUtil.error(TAG, "param is null");
            throw new IllegalParamException();
        }
        return checkBinding(Param.isJudgeBinding(param), Param.getPrdList(param));
    }

    /**
     * Must run after checkCondition on the same instance so that currentStatus holds its result.
     */
    @Override
    public void finishCheck(PreConditionParam preConditionParam) {
        // 订阅绑定事件
        addSceneTrigger(new PreConditionParam("deviceChange", preConditionParam.getSceneId(), preConditionParam.getParam()));
        // 保存当前状态到持久化存储
        if (preConditionParam.getParam() != null) {
            preConditionParam.getParam().addProperty("lastStatus", currentStatus);
        }
        savePreConditionParam(preConditionParam);
    }

    /**
     * 是否绑定
     *
     * @param judgeBinding boolean
     * @param prdList      List<String>
     * @return boolean
     */
    public boolean checkBinding(boolean judgeBinding, List<String> prdList) {
        AppEntryPoint appEntryPoint =
            EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        List<?> deviceGroupBoList = appEntryPoint.deviceRepository().getDevicesByPrdIds(prdList);
        // judgeBinding true means the condition holds when at least one device matches; false
        // means it holds when none matches. E.g. one bound matching device gives true for
        // judgeBinding true and false for judgeBinding false.
        if (judgeBinding) {
            currentStatus = !deviceGroupBoList.isEmpty();
        } else {
            currentStatus = deviceGroupBoList.isEmpty();
        }
        return currentStatus;
    }

    /**
     * 条件参数封装，包含 judgeBinding 与 prdList
     */
    public static class Param {
        @SerializedName("judgeBinding")
        private boolean judgeBinding;

        @SerializedName("prdList")
        private List<String> mPrdList;

        public static List<String> getPrdList(Param param) {
            return param.mPrdList;
        }

        public static boolean isJudgeBinding(Param param) {
            return param.judgeBinding;
        }

        /**
         * Instance accessor returning the same list as getPrdList.
         */
        public List<String> prdList() {
            return mPrdList;
        }
    }
}
