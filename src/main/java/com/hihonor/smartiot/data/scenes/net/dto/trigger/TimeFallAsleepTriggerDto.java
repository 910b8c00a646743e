/*
 * Fall-asleep time trigger that keeps the inherited repeating time fields under the type
 * "fallAsleepTime".
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger;

import androidx.annotation.Keep;

/**
 * 入睡时间触发器
 *
 */
@Keep
public class TimeFallAsleepTriggerDto extends AbstractTimeRepeatTriggerDto {
    {
        setType("fallAsleepTime");
    }
}
