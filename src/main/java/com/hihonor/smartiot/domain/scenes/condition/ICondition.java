package com.hihonor.smartiot.domain.scenes.condition;

import com.hihonor.smartiot.domain.exception.IllegalParamException;

/**
 * ICondition<br/>
 */
public interface ICondition {
    /**
     * 执行条件判断
     *
     * @param param 条件参数
     * @return true 条件成立
     * @throws IllegalParamException 参数异常
     */
    boolean evaluate(ConditionParam param) throws IllegalParamException;
}
