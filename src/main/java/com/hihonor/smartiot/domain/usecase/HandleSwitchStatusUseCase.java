/*
 * Applies a switch toggle given as JSON with switch_key and switch_status. A key without an
 * underscore is a scene switch: turning it off first dismisses the related cached cards, then in
 * either direction the matching scenes' cloud status may be changed. A key containing an
 * underscore is only logged. The smartIoT key stands for every key in the fixed switch list, and a
 * shared-preference flag per scene group id remembers which scenes this switch turned off, so
 * turning it on again re-enables only those.
 */
package com.hihonor.smartiot.domain.usecase;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.display.CardCacheManager;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.entity.TriggerBo;
import com.hihonor.smartiot.domain.scenes.repository.ScenesRepository;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 处理开关状态
 */
public class HandleSwitchStatusUseCase implements UseCase<JsonObject, Boolean> {
    private static final String TAG = "HandleSwitchStatusUseCase";

    private static final String SMART_IOT_KEY = "smartIoT";

    @Override
    public Boolean execute(JsonObject params) {
        String key = GsonUtil.getString(params, "switch_key");
        if (TextUtils.isEmpty(key)) {
            LogUtil.error(TAG, "handleSwitchStatus, key is null");
            return false;
        }

        boolean isSwitchOn = GsonUtil.getBoolean(params, "switch_status");
        if (key.indexOf("_") == -1) {
            if (!isSwitchOn) {
                updateCardCache(key);
            }
            updateSceneStatus(key, isSwitchOn);
        } else {
            // 联系人的处理
            LogUtil.info(TAG, "contact switch key");
        }
        return true;
    }

    /**
     * smartIoT clears the whole card cache, a key from the fixed list dismisses cards of that
     * sub-type, and any other key dismisses cards of that type.
     */
    public final void updateCardCache(String key) {
        CardCacheManager cardCacheManager =
            EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class).cardCacheManager();
        List<String> keyList = getSwitchKeys();
        if (TextUtils.equals(SMART_IOT_KEY, key)) {
            cardCacheManager.clear();
        } else if (keyList.contains(key)) {
            cardCacheManager.dismissCardsBySubType(key);
        } else {
            cardCacheManager.dismissCardsByType(key);
        }
    }

    public final List<String> getSwitchKeys() {
        return Arrays.asList(
            "coolAtHome", "warmAtHome",
            "coolSleep", "warmSleep",
            "appTraffic");
    }

    /**
     * For smartIoT every listed key is processed, otherwise only the given key. A scene that is
     * not found, or that has a "hand" trigger, is skipped. For the others, SceneSettingUseCase
     * receives the group id and status "1" or "0" whenever needChangeCloudSceneStatus returns
     * true.
     */
    public final void updateSceneStatus(String key, boolean isSwitchOn) {
        ScenesRepository scenesRepository =
            EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class).scenesRepository();
        List<String> keyList = TextUtils.equals(SMART_IOT_KEY, key)
            ? getSwitchKeys() : Collections.singletonList(key);
        for (String keyValue : keyList) {
            SceneBo sceneBo = scenesRepository.getSceneBySubBusinessCode(keyValue);
            if (sceneBo == null) {
                continue;
            }
            if (hasHandTrigger(sceneBo)) {
                continue;
            }
            boolean isNeedChange = needChangeCloudSceneStatus(sceneBo, isSwitchOn);
            if (isNeedChange) {
                JsonObject sceneSetting = new JsonObject();
                sceneSetting.addProperty("sceneId", sceneBo.getGroupId());
                sceneSetting.addProperty("status", isSwitchOn ? "1" : "0");
                new SceneSettingUseCase().execute(sceneSetting);
            }
        }
    }

    /**
     * Writes the preference flag as a side effect, so it is meant to be called once per scene per
     * toggle. Example: an enabled scene with the switch turned off sets the flag and returns true,
     * and the cloud status becomes "0". Turning the switch on then finds the flag, clears it and
     * returns true, and the status becomes "1". A scene that was already disabled never sets the
     * flag, so it stays off when the switch turns on.
     */
    public final boolean needChangeCloudSceneStatus(SceneBo sceneBo, boolean isSwitchOn) {
        boolean preferenceStatus = SharedPreferenceUtil.getBoolean(sceneBo.getGroupId(), false);
        LogUtil.info(TAG, "isNeedChangeCloudSceneStatus preferenceStatus = " + preferenceStatus + "--"
            + sceneBo.isEnable());
        if (isSwitchOn && preferenceStatus) {
            SharedPreferenceUtil.putBoolean(sceneBo.getGroupId(), false);
            return true;
        }
        if (!isSwitchOn && sceneBo.isEnable()) {
            SharedPreferenceUtil.putBoolean(sceneBo.getGroupId(), true);
            return true;
        }
        return false;
    }

    /**
     * Null trigger entries are ignored; the first trigger whose type equals "hand" makes the
     * result true.
     */
    public final boolean hasHandTrigger(SceneBo sceneBo) {
        for (TriggerBo triggerBo : sceneBo.getTriggerBoList()) {
            if (triggerBo == null || !TextUtils.equals("hand", triggerBo.getType())) {
                continue;
            }
            return true;
        }
        return false;
    }
}
