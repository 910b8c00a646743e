/*
 * IOT_AI trigger that fires on a location: it holds latitude and longitude, an action label and an
 * integer offset, and its constructor sets subType to "AILocation", the name the base class maps
 * to this class.
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger.iot;

/**
 * AI触发器_位置
 */
public class AiLocationTriggerDto extends AbstractIotAiTriggerDto {
    private String actionLocation;
    private double latitude;
    private double longitude;
    private int offsetLocation;

    /**
     * 构造函数
     */
    public AiLocationTriggerDto() {
        // Keeps the serialized subType in step with the Jackson subtype registration, since
        // Jackson writes no separate type id.
        setSubType("AILocation");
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
