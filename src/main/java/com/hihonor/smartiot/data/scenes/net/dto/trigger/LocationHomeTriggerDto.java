/*
 * Home location trigger that keeps the inherited cell, GPS and Wi-Fi switches under the type
 * "homeLocation".
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger;

import androidx.annotation.Keep;

/**
 * 私有触发器 家
 *
 */
@Keep
public class LocationHomeTriggerDto extends AbstractLocationTriggerDto {
    {
        setType("homeLocation");
    }
}
