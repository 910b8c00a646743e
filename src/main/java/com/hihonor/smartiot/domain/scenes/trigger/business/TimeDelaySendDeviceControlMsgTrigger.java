/*
 * Delay trigger whose firing runs DelaySendDeviceControlMsgUseCase with true and ignores the key,
 * extra args and dispatcher; fire times come from TimeOneShotTrigger.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;
import com.hihonor.smartiot.domain.usecase.DelaySendDeviceControlMsgUseCase;

/**
 * 延时下发控制指令事件条件
 */
public class TimeDelaySendDeviceControlMsgTrigger extends TimeOneShotTrigger {
    @Override
    public void publishTrigger(String triggerKey, JsonObject extraArgs, IEventDispatcher dispatcher) {
        new DelaySendDeviceControlMsgUseCase().execute(Boolean.TRUE);
    }
}
