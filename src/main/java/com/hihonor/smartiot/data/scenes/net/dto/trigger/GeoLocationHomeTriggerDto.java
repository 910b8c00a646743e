/*
 * Home geofence trigger that keeps the inherited geofence fields, with its type fixed to
 * "homeGeoLocation".
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger;

import androidx.annotation.Keep;

/**
 * 家的地理围栏触发器
 *
 */
@Keep
public class GeoLocationHomeTriggerDto extends AbstractGeoLocationTriggerDto {
    {
        setType("homeGeoLocation");
    }
}
