/*
 * Gates off-work scenes on whether the user portrait holds any leave-company times; the code
 * treats these as a known work location. checkWorkLocation queries the portrait repository and
 * caches the answer in hasWorkLocation. finishCheck reads that cached value. Without a work
 * location it registers a companyLocation trigger and records lastStatus false, and it saves the
 * parameter in every case. handleEvent later compares the saved status with the current one,
 * persists changes and enables the collected scenes.
 */
package com.hihonor.smartiot.domain.scenes.precondition.business;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.brain.PortraitRepo;
import com.hihonor.smartiot.domain.scenes.precondition.PreConditionParam;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.List;

public class GetOffWorkTimePreCondition extends AbstractPreCondition {
    private static final String TAG = "GetOffWorkTimePreCondition";

    // 工作位置校验结果
    public boolean hasWorkLocation;

    @Override
    public void handleEvent(String registerClass,
                               String type,
                               JsonObject data) {
        LogUtil.info(TAG, "handleTrigger, key=" + registerClass + " type=" + type);
        List<PreConditionParam> trigList = getPreConditionParams(type);
        if (trigList.isEmpty()) {
            return;
        }
        List<String> sceneIds = new ArrayList<>();
        for (PreConditionParam trig : trigList) {
            if (trig == null) {
                return;
            }
            boolean oldEnabled = GsonUtil.getBoolean(trig.getParam(), "lastStatus");
            boolean currentEnabled = checkWorkLocation();
            if (oldEnabled != currentEnabled) {
                if (trig.getParam() != null) {
                    trig.getParam().addProperty("lastStatus", hasWorkLocation);
                }
                savePreConditionParam(trig);
            }
            // Scenes are collected when the event key contains getOffWorkTime or when their saved
            // status was off. A scene already saved as having a location is skipped for any other
            // key.
            if (!(registerClass.contains("getOffWorkTime")) && oldEnabled) {
                continue;
            }
            sceneIds.add(trig.getSceneId());
        }

        enableScenes(sceneIds);
    }

    @Override
    public boolean checkCondition(PreConditionParam param) {
        return checkWorkLocation();
    }

    @Override
    public void finishCheck(PreConditionParam param) {
        if (!hasWorkLocation) {
            addSceneTrigger(
                new PreConditionParam("companyLocation",
                    param.getSceneId(), param.getParam()));
            if (param.getParam() != null) {
                param.getParam().addProperty("lastStatus", hasWorkLocation);
            }
        }
        savePreConditionParam(param);
    }

    public final boolean checkWorkLocation() {
        PortraitRepo portraitRepo =
            EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class).portraitRepo();
        // The query runs with both true and false, and the result is true if either list is
        // non-empty. For example, an empty list and a one-entry list give true.
        List<?> locations = portraitRepo.queryLeaveCompanyTimes(true);
        List<?> otherAddress = portraitRepo.queryLeaveCompanyTimes(false);
        hasWorkLocation = !(locations.isEmpty() && otherAddress.isEmpty());
        return hasWorkLocation;
    }
}
