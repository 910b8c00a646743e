/*
 * Pre-condition with no fields whose constructor sets the type getOffWorkTime, which a subclass
 * may overwrite.
 */
package com.hihonor.smartiot.data.scenes.net.dto.precondition;

/**
 * 下班时间
 */
public class GetOffWorkTimePreConditionDto extends AbstractPreCondition {
    public GetOffWorkTimePreConditionDto() {
        setType("getOffWorkTime");
    }
}
