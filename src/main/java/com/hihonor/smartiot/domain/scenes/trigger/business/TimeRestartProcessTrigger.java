/*
 * One-shot trigger whose firing only writes a log line about a process restart. It dispatches
 * nothing, and its times come from TimeOneShotTrigger.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;

/**
 * APP进程重启事件条件
 */
public class TimeRestartProcessTrigger extends TimeOneShotTrigger {

    @Override
    public void publishTrigger(String sceneId, JsonObject extraArgs, IEventDispatcher dispatcher) {
        LogUtil.info("TimeRepeatTrigger", "handleTrigger, restart process");
    }
}
