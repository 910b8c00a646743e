/*
 * Condition holding a list of month numbers; the constructor presets its type to "currentMonth".
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition;

import java.util.List;

/**
 * 当前月份条件：当前月份在 monthList 中。
 */
public class CurrentMonthConditionDto extends AbstractCondition {
    private List<Integer> monthList;

    public CurrentMonthConditionDto() {
        setType("currentMonth");
    }
}
