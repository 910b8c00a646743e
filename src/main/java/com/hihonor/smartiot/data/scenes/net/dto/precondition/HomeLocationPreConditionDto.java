/*
 * Pre-condition with no fields whose constructor only sets the type homeLocation.
 */
package com.hihonor.smartiot.data.scenes.net.dto.precondition;

/**
 * 是否在家
 */
public class HomeLocationPreConditionDto extends AbstractPreCondition {
    public HomeLocationPreConditionDto() {
        setType("homeLocation");
    }
}
