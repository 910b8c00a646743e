/*
 * The parent constructor sets getOffWorkTime first, and this constructor then replaces it with
 * getOffWorkTimeCustom.
 */
package com.hihonor.smartiot.data.scenes.net.dto.precondition;

/**
 * 特定下班时间
 */
public class GetOffWorkTimeCustomPreConditionDto extends GetOffWorkTimePreConditionDto {
    public GetOffWorkTimeCustomPreConditionDto() {
        setType("getOffWorkTimeCustom");
    }
}
