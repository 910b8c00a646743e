package com.hihonor.smartiot.domain.scenes.action;

import com.hihonor.smartiot.domain.exception.IllegalParamException;

/**
 * 动作接口
 */
public interface IAction {

    /**
     * 执行动作
     *
     * @param actionParam 参数
     * @return true, if execute success
     * @throws IllegalParamException 参数非法
     */
    boolean execute(ActionParam actionParam) throws IllegalParamException;
}
