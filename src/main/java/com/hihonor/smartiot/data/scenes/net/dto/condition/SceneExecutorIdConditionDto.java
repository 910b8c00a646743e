/*
 * Condition tagged "sceneExecutorId" that carries only a sub-type string on top of the base
 * fields.
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition;

public class SceneExecutorIdConditionDto extends AbstractCondition {
    private String subType;

    public SceneExecutorIdConditionDto() {
        setType("sceneExecutorId");
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
