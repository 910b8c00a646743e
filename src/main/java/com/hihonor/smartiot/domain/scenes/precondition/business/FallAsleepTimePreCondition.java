/*
 * Gates scenes on whether a fall-asleep time is stored. The check reads a nonzero long from
 * encrypted preferences and caches the answer in fallAsleepEnabled. finishCheck registers a
 * getFallAsleepTime trigger for the scene and saves the cached status as lastStatus. On a trigger
 * event, handleEvent compares each saved lastStatus with a fresh read, saves any change and
 * enables the scenes it collects.
 */
package com.hihonor.smartiot.domain.scenes.precondition.business;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.cache.EncryptedSharedPreferenceUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.scenes.precondition.PreConditionParam;

import java.util.ArrayList;
import java.util.List;

public class FallAsleepTimePreCondition extends AbstractPreCondition {
    private static final String TAG = "FallAsleepTimePreCondition";

    // 睡眠时刻是否开启
    public boolean fallAsleepEnabled;

    @Override
    public void handleEvent(String registerClass,
                               String type, JsonObject data) {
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
            boolean currentEnabled = isFallAsleepTimeEnabled();
            if (oldEnabled != currentEnabled) {
                if (trig.getParam() != null) {
                    trig.getParam().addProperty("lastStatus", fallAsleepEnabled);
                }
                savePreConditionParam(trig);
            }

            // A scene is collected when the event key contains fallAsleepTime but not
            // getFallAsleepTime, or when its saved status was off. For example, with a saved
            // status of true and key getFallAsleepTime, the match is case-sensitive, so the scene
            // is skipped.
            if (!(registerClass.contains("fallAsleepTime")
                    && !registerClass.contains("getFallAsleepTime")) && oldEnabled) {
                continue;
            }

            sceneIds.add(trig.getSceneId());
        }

        enableScenes(sceneIds);
    }

    @Override
    public boolean checkCondition(PreConditionParam param) {
        return isFallAsleepTimeEnabled();
    }

    @Override
    public void finishCheck(PreConditionParam param) {
        addSceneTrigger(new PreConditionParam(
            "getFallAsleepTime", param.getSceneId(), param.getParam()));
        if (param.getParam() != null) {
            param.getParam().addProperty("lastStatus", fallAsleepEnabled);
        }
        savePreConditionParam(param);
    }

    public final boolean isFallAsleepTimeEnabled() {
        // Zero, including the default for a missing key, means no time is set.
        fallAsleepEnabled = EncryptedSharedPreferenceUtil.getLong("fallAsleepTime", 0L) != 0L;
        return fallAsleepEnabled;
    }
}
