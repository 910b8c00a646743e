/*
 * Overrides only the check, so it always passes while event handling and finishCheck stay
 * inherited.
 */
package com.hihonor.smartiot.domain.scenes.precondition.business;

import com.hihonor.smartiot.domain.scenes.precondition.PreConditionParam;

/**
 * 下班时刻自定义前置条件判断，不判断是否存在工作位置
 */
public class GetOffWorkTimeCustomPreCondition extends GetOffWorkTimePreCondition {
    @Override
    public boolean checkCondition(PreConditionParam param) {
        return true;
    }
}
