/*
 * Condition tagged "sameProcess" that carries only a sub-type string on top of the base fields.
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition;

public class SameProcessConditionDto extends AbstractCondition {
    private String subType;

    public SameProcessConditionDto() {
        setType("sameProcess");
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
