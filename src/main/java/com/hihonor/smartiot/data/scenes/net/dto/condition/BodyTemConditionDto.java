/*
 * Condition holding an int comparison code and an int target value; the constructor presets its
 * type to "bodyTem".
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition;

/**
 * 体感温度条件：与 value 比较，action 为比较方式。
 */
public class BodyTemConditionDto extends AbstractCondition {
    private int action;

    private int value;

    public BodyTemConditionDto() {
        setType("bodyTem");
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
