/*
 * Needs no registration: subscribe and unsubscribe just report success. publishTrigger sorts the
 * key by substring into "cardClickRecord" or "cardRemoveRecord" and dispatches an event carrying
 * the JSON payload.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.scenes.entity.EventData;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;
import com.hihonor.smartiot.domain.scenes.trigger.ITrigger;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;

/**
 * 卡片记录变化的触发器
 * 本触发器无需订阅，只需要实现 publishTrigger 接口，将卡片点击/移除记录事件分发出去即可
 */
public class CardRecordChangeTrigger implements ITrigger {

    @Override
    public boolean subscribe(TriggerParam triggerParam)  {
        // 不需要实现
        return true;
    }

    @Override
    public String getTriggerKey(TriggerParam trigger) {
        return trigger.getId();
    }

    @Override
    public boolean unsubscribe(TriggerParam trigger)  {
        // 不需要实现
        return true;
    }


    @Override
    public void publishTrigger(String key, JsonObject jsonObject, IEventDispatcher dispatcher) {
        // A null dispatcher or a null or empty key means nothing is dispatched.
        if(dispatcher != null && !TextUtils.isEmpty(key)) {

            String type = "";
            // Checks run in order, so a key that contains both names is classified as a click.
            if (key.contains("cardClickRecord")) {
                type = "cardClickRecord";
            } else if (key.contains("cardRemoveRecord")) {
                type = "cardRemoveRecord";
            } else {
                // An unknown key is still dispatched after logging, with an empty type.
                LogUtil.error("CardRecordChangeTrigger", "unknown type, key=" +key);
            }

            EventData data = new EventData(key, type);
            data.setJsonObject(jsonObject);
            dispatcher.dispatchEvent(data);
        }
    }
}
