/*
 * Defines what each pre-condition type implements. checkCondition judges a PreConditionParam and
 * may throw IllegalParamException, finishCheck follows a check that returned, and handleEvent
 * receives forwarded trigger events.
 */
package com.hihonor.smartiot.domain.scenes.precondition;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.domain.exception.IllegalParamException;

public interface IPreCondition {
    boolean checkCondition(PreConditionParam param) throws IllegalParamException;

    /**
     * 结束条件检查的处理，仅需在进行条件检查时有需要处理的逻辑时实现
     *
     * @param param
     */
    void finishCheck(PreConditionParam param);

    void handleEvent(String id, String type, JsonObject data);
}
