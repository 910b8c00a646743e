/*
 * Condition holding an int comparison code and an int target value; the constructor presets its
 * type to "homeBodyTem".
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition;

/**
 * 家中体感温度条件：与 value 比较，action 为比较方式。
 */
public class HomeBodyTemConditionDto extends AbstractCondition {
    private int action;

    private int value;

    public HomeBodyTemConditionDto() {
        setType("homeBodyTem");
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
