/*
 * Base for geofence trigger payloads, holding a point as latitude and longitude, an accuracy, an
 * offset and an action string; subclasses add only a type string or extra fields. Every new
 * instance starts with accuracy 1 and actionLocation "enter", so input that omits these keeps
 * those values.
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger;

import androidx.annotation.Keep;

/**
 * 地理围栏二级抽象类
 *
 */
@Keep
public abstract class AbstractGeoLocationTriggerDto extends AbstractTrigger {
    private int accuracy = 1;

    private String actionLocation = "enter";

    /**
     * The coordinates are primitive doubles, so a missing coordinate reads as 0.0 rather than
     * null.
     */
    private double latitude;

    private double longitude;

    private int offsetLocation;

    public int getAccuracy() {
        return accuracy;
    }

    public String getActionLocation() {
        return actionLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getOffsetLocation() {
        return offsetLocation;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public void setActionLocation(String actionLocation) {
        this.actionLocation = actionLocation;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOffsetLocation(int offsetLocation) {
        this.offsetLocation = offsetLocation;
    }
}
