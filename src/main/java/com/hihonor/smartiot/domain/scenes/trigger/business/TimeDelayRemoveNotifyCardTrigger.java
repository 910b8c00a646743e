/*
 * Timer trigger that removes a dynamic notification card when it fires. getTriggerKey joins the
 * trigger type and the param's instanceId with "_". publishTrigger takes the instanceId back out
 * of that key and asks the app's DisplayManager to remove the display for it. The dispatcher and
 * extra arguments are not used, and fire times come from TimeOneShotTrigger.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.display.DisplayManager;
import com.hihonor.smartiot.domain.display.DisplayParams;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;

import dagger.hilt.android.EntryPointAccessors;

/**
 * 消除提示窗延时事件条件
 */
public class TimeDelayRemoveNotifyCardTrigger extends TimeOneShotTrigger {

    /**
     * 获取组合事件条件的条件Key
     * 组合事件条件的条件Key：<eventConditionType>_instanceId
     *
     * @param triggerParam 场景触发条件参数
     * @return triggerKey
     */
    @Override
    public String getTriggerKey(TriggerParam triggerParam) {
        // Key format is type + "_" + instanceId, so publishTrigger can read the instance back from
        // the text after the first "_".
        return triggerParam.getType() + "_" + GsonUtil.getString(triggerParam.getParam(), "instanceId");
    }

    @Override
    public void publishTrigger(String triggerKey, JsonObject extraArgs, IEventDispatcher dispatcher) {
        int idx = triggerKey.indexOf("_");
        // Stops early when the key has no "_" (idx -1) or the "_" is at index 0 or 1.
        if (idx <= 1) {
            LogUtil.info("TimeDelayRemoveCardTrigger", "return:" + triggerKey);
            return;
        }
        // Example: key "t1_42" gives idx 2 and instanceId "42".
        String instanceId = triggerKey.substring(idx + 1);
        DisplayManager displayManager = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
                .displayManager();
        // Only the instanceId in the dynamic notification params is filled in to pick the card to
        // remove.
        DisplayParams displayParams = new DisplayParams("", "");
        displayParams.setDynamicNotificationParams(
                new DisplayParams.DynamicNotificationParams.Builder().setInstanceId(instanceId).build());
        displayManager.removeDisplay(displayParams);
    }
}
