/*
 * Get-off-work time trigger that keeps the inherited repeating time fields under the type
 * "getOffWorkTime".
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger;

import androidx.annotation.Keep;

/**
 * 下班时间触发器
 *
 */
@Keep
public class TimeGetOffWorkTriggerDto extends AbstractTimeRepeatTriggerDto {
    {
        setType("getOffWorkTime");
    }
}
