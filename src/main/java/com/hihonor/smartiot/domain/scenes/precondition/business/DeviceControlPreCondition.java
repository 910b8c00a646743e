/*
 * Precondition with no behaviour of its own: it ignores events, reports its condition as never met
 * and does nothing when the check finishes.
 */
package com.hihonor.smartiot.domain.scenes.precondition.business;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.domain.scenes.precondition.PreConditionParam;

/**
 * 任务设备控制信息
 */
public class DeviceControlPreCondition extends AbstractPreCondition {

    @Override
    public void handleEvent(String caseCode, String triggerCode, JsonObject triggerParams) {
    }

    @Override
    public boolean checkCondition(PreConditionParam preConditionParam) {
        // 无前提条件
        return false;
    }

    @Override
    public void finishCheck(PreConditionParam preConditionParam) {

    }
}
