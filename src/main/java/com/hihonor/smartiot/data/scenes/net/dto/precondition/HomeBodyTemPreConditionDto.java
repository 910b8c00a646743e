/*
 * Precondition holding an int comparison code and an int target value; the constructor presets
 * "homeBodyTem", the same type name the condition uses.
 */
package com.hihonor.smartiot.data.scenes.net.dto.precondition;

/**
 * 家中体感温度前置条件：与 value 比较，action 为比较方式。
 */
public class HomeBodyTemPreConditionDto extends AbstractPreCondition {
    private int action;

    private int value;

    public HomeBodyTemPreConditionDto() {
        setType("homeBodyTem");
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
