/*
 * Company location trigger that keeps the inherited cell, GPS and Wi-Fi switches under the type
 * "companyLocation".
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger;

import androidx.annotation.Keep;

/**
 * 私有触发器 公司
 *
 */
@Keep
public class LocationCompanyTriggerDto extends AbstractLocationTriggerDto {
    {
        setType("companyLocation");
    }
}
