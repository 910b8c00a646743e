/*
 * Pre-condition with no fields whose constructor only sets the type fallAsleepTime.
 */
package com.hihonor.smartiot.data.scenes.net.dto.precondition;

/**
 * 入睡时间
 */
public class FallAsleepTimePreConditionDto extends AbstractPreCondition {
    public FallAsleepTimePreConditionDto() {
        setType("fallAsleepTime");
    }
}
