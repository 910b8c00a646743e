/*
 * Single timer trigger that keeps the inherited one-shot time fields under the type "timeOneShot".
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger;

import androidx.annotation.Keep;

/**
 * 单次定时触发器
 *
 */
@Keep
public class TimeOneShotTriggerDto extends AbstractTimeOneShotDto {
    {
        setType("timeOneShot");
    }
}
