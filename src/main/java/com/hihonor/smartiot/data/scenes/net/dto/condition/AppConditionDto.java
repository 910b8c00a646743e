package com.hihonor.smartiot.data.scenes.net.dto.condition;

import androidx.annotation.Keep;

/**
 * Kept by the shrinker so the field names used by reflective JSON mapping survive.
 */
@Keep
public class AppConditionDto extends AbstractCondition {
    private String appName;

    private String eventId;

    /**
     * This serviceId is separate from the base class's. The overrides below use only this one, so
     * the base field stays null.
     */
    private String serviceId;

    private String value;

    public AppConditionDto() {
        setType("app");
    }

    public String getAppName() {
        return appName;
    }

    public String getEventId() {
        return eventId;
    }

    @Override
    public String getServiceId() {
        return serviceId;
    }

    public String getValue() {
        return value;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
