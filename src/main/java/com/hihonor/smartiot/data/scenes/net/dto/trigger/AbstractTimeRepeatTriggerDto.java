/*
 * Shared fields for the fall-asleep and get-off-work time triggers: an action time string, a long
 * offset and an int sub-type. Those subclasses set only their type string.
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger;

public class AbstractTimeRepeatTriggerDto extends AbstractTrigger {
    private String actionTime;

    private long offsetTime;

    private int subType;

    public String getActionTime() {
        return actionTime;
    }

    public long getOffsetTime() {
        return offsetTime;
    }

    public int getSubType() {
        return subType;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public void setOffsetTime(long offsetTime) {
        this.offsetTime = offsetTime;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
