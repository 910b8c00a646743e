/*
 * Same start and end time lists as its parent, tagged "getOffWorkTime" instead.
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition;

public class TimeGetOffWorkConditionDto extends TimeCurrentConditionDto {
    /**
     * The parent constructor runs first and sets "currentTime", and this line then overwrites it,
     * so the final type is "getOffWorkTime".
     */
    public TimeGetOffWorkConditionDto() {
        setType("getOffWorkTime");
    }
}
