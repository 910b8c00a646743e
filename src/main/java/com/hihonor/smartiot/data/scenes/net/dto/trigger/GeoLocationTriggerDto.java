/*
 * General geofence trigger that keeps the inherited geofence fields under the type "GeoLocation",
 * with a capital G to match its registered name.
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger;

import androidx.annotation.Keep;

/**
 * 地理围栏触发器
 *
 */
@Keep
public class GeoLocationTriggerDto extends AbstractGeoLocationTriggerDto {
    {
        setType("GeoLocation");
    }
}
