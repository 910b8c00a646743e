/*
 * Push message trigger, typed "pushMessage", that inherits the geofence coordinates, accuracy and
 * action and adds a String sub-type.
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger;

import androidx.annotation.Keep;

/**
 * PUSH消息触发器
 *
 */
@Keep
public class PushTriggerDto extends AbstractGeoLocationTriggerDto {
    private String subType;

    {
        setType("pushMessage");
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
