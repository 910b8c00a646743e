/*
 * Base for one-shot timer trigger payloads, holding the action time as a string, a long offset and
 * an int sub-type; TimeOneShotTriggerDto adds only its type string.
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger;

public abstract class AbstractTimeOneShotDto extends AbstractTrigger {
    private String actionTime;

    /**
     * offsetTime and subType are primitives, so an omitted value reads as 0.
     */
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
