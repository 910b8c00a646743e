/*
 * Handles the sleep-suggestion fence. Each callback first persists the fall-asleep time found in
 * the payload, then dispatches a "getFallAsleepTime" event that carries the original JSON.
 * getSuggestionList builds a single JSON suggestion request from the trigger key, "SleepScene" and
 * a fixed code, using the inherited buildSuggestionParams. saveFallAsleepTime walks eventResults →
 * content → extra_data, parses that string as JSON, and stores its sleepTime under
 * "fallAsleepTime" in encrypted preferences.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hihonor.smartiot.common.cache.EncryptedSharedPreferenceUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.time.TimeUtil;
import com.hihonor.smartiot.domain.scenes.entity.EventData;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * 获取入睡时间触发器
 */
public class GetFallAsleepTimeTrigger extends AbstractSuggestionFenceTrigger {

    private static final String TAG = "GetFallAsleepTimeTrigger";

    @Override
    public void publishTrigger(String key, JsonObject json, IEventDispatcher eventDispatcher) {
        // Converting to a generic map lets saveFallAsleepTime type-check each nesting level
        // itself, without needing a bean class.
        Map<String, Object> map =
                GsonUtil.gsonToType(json, new TypeToken<Map<String, Object>>() {
                }.getType());
        if (map == null) {
            LogUtil.info(TAG, "handleFence, map is null");
            return;
        }

        // Saving happens before the dispatcher check, so the time is stored even when no event can
        // be sent.
        saveFallAsleepTime(map);

        if (eventDispatcher == null) {
            return;
        }

        EventData eventData = new EventData(key, "getFallAsleepTime");
        eventData.setJsonObject(json);
        eventDispatcher.dispatchEvent(eventData);
    }

    /**
     * 获取触发建议列表
     *
     * @param param 触发器参数
     * @return 下发列表
     */
    @Override
    public ArrayList<String> getSuggestionList(TriggerParam param) {
        String triggerKey = getTriggerKey(param);
        Map<String, Object> map =
                buildSuggestionParams(triggerKey, "SleepScene", 101010000);
        // The result is wrapped in a mutable ArrayList with exactly one serialized entry.
        return new ArrayList<>(Collections.singletonList(GsonUtil.beanToJson(map)));
    }

    public final void saveFallAsleepTime(Map<String, Object> map) {
        // Every level must have the expected type; any mismatch, including a missing key, ends the
        // method without storing anything.
        Object eventResults = map.get("eventResults");
        if (!(eventResults instanceof Map<?, ?>)) {
            return;
        }

        Object content = ((Map<?, ?>) eventResults).get("content");
        if (!(content instanceof Map<?, ?>)) {
            return;
        }

        Object extra = ((Map<?, ?>) content).get("extra_data");
        if (!(extra instanceof String)) {
            return;
        }

        JsonObject jsonObject =
                GsonUtil.jsonToJsonObject((String) extra);
        if (jsonObject == null) {
            return;
        }

        long sleepTime = GsonUtil.getLong(jsonObject, "sleepTime");
        // Zero is treated as "no value" and is never written.
        if (sleepTime == 0L) {
            return;
        }

        // 86400000 ms is one day, so a larger value is taken to be a full timestamp and reduced to
        // its millisecond offset within the day.
        if (sleepTime > 86400000L) {
            LogUtil.info(TAG, "saveFallAsleepTime -> more than one day");
            sleepTime = TimeUtil.timeOfDayMillis(sleepTime);
            // A reduced result of exactly midnight becomes 1000 ms, so the stored value is never
            // 0, the value this method treats as absent.
            if (sleepTime == 0L) {
                sleepTime += 1000;
            }
        }

        // 数据持久化
        boolean result = EncryptedSharedPreferenceUtil.putLong("fallAsleepTime", sleepTime);
        LogUtil.info(TAG, "saveFallAsleepTime, result=" + result);
        LogUtil.debug(TAG, "saveFallAsleepTime, fallAsleepTime = " + sleepTime);
    }
}
