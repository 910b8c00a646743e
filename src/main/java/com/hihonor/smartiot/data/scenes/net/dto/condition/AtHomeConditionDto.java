/*
 * Condition tagged "atHome" that adds no fields beyond the base ones.
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition;

public class AtHomeConditionDto extends AbstractCondition {
    public AtHomeConditionDto() {
        setType("atHome");
    }
}
