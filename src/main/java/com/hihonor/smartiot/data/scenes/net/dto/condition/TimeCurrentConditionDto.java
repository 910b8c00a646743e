/*
 * Condition tagged "currentTime" that holds start times and end times as two separate string
 * lists.
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition;

import java.util.List;

public class TimeCurrentConditionDto extends AbstractCondition {
    /**
     * Nothing here pairs entries across the two lists or checks that they have the same length.
     * Either list is null when absent.
     */
    private List<String> endTimeList;

    private List<String> startTimeList;

    public TimeCurrentConditionDto() {
        setType("currentTime");
    }

    public List<String> getEndTimeList() {
        return endTimeList;
    }

    public List<String> getStartTimeList() {
        return startTimeList;
    }

    public void setEndTimeList(List<String> endTimeList) {
        this.endTimeList = endTimeList;
    }

    public void setStartTimeList(List<String> startTimeList) {
        this.startTimeList = startTimeList;
    }
}
