/*
 * Subscribes a scene trigger through the suggestion proxy from the entry point instead of through
 * awareness fences. A subclass turns the trigger into a list of strings, which subscribe and
 * unsubscribe pass whole to the proxy's registerFence and unregisterFence. The list is rebuilt on
 * each call, so the same trigger must yield the same list for unsubscribe to match what was
 * registered. buildSuggestionParams is a helper subclasses can use to assemble a nested map that
 * describes an intent request for a scene.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.scenes.trigger.ITrigger;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于推荐围栏的定义，主要用途：场景能力提供订阅和取消订阅函数
 */
public abstract class AbstractSuggestionFenceTrigger implements ITrigger {
    @Override
    public boolean subscribe(TriggerParam trigger) {
        // The proxy's result is returned as is; this class adds no empty-list or null check.
        ArrayList<String> suggestions = getSuggestionList(trigger);
        AppEntryPoint entryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        return entryPoint.suggestionProxy().registerFence(suggestions);
    }

    @Override
    public String getTriggerKey(TriggerParam trigger) {
        // For example, trigger id "12" gives the key "12suggestion".
        return trigger.getId() + "suggestion";
    }

    @Override
    public boolean unsubscribe(TriggerParam trigger) {
        ArrayList<String> suggestions = getSuggestionList(trigger);
        AppEntryPoint entryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        return entryPoint.suggestionProxy().unregisterFence(suggestions);
    }

    /**
     * 通过条件创建推荐围栏
     *
     * @param trigger 场景参数
     * @return ArrayList<String>
     */
    public abstract ArrayList<String> getSuggestionList(TriggerParam trigger);

    /**
     * 获取最终推荐参数
     *
     * @param condition 业务标识
     * @param scenarioType 场景类型枚举值
     * @param sceneId 场景编号
     * @return Map<String, Object>
     */
    public Map<String, Object> buildSuggestionParams(String condition, String scenarioType, int sceneId) {
        // The scene id is stored as a string under four keys and as an int under
        // "extra_business_id".
        Map<String, Object> extras = new HashMap<>();
        extras.put("scenarioType", scenarioType);
        extras.put("concernedIntentList", Collections.emptyList());
        extras.put("sceneId", String.valueOf(sceneId));
        extras.put("sceneNo", String.valueOf(sceneId));
        extras.put("extra_business_type", String.valueOf(sceneId));
        extras.put("extra_business_id", sceneId);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("intentId", "scenario_" + sceneId);
        // Extras are serialized to a JSON string and stored as a string property, so they are
        // nested as text, not as an object. For example, sceneId 7 gives intentId "scenario_7".
        jsonObject.addProperty("extras", GsonUtil.beanToJson(extras));
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(jsonObject);
        Map<String, Object> eventParams = new HashMap<>();
        // The one-element array is also stringified, so eventParams holds text.
        eventParams.put("intentRequest", jsonArray.toString());
        Map<String, Object> suggestion = new HashMap<>();
        suggestion.put("serviceName", "IntentService");
        suggestion.put("abilityName", "IntentAbility");
        suggestion.put("business", "smartIot");
        // The caller's condition becomes the businessId; service, ability and business are fixed
        // values.
        suggestion.put("businessId", condition);
        suggestion.put("timeout", 5000);
        suggestion.put("eventParams", eventParams);
        return suggestion;
    }
}
