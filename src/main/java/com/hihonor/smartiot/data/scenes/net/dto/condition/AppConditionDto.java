/*
 * Condition keyed on an app: it holds the app name, an event id and a value as plain strings, and
 * tags itself "app" at construction.
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition;

import androidx.annotation.Keep;

@Keep
public class AppConditionDto extends AbstractCondition {
    private String appName;

    private String eventId;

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

    /**
     * Both serviceId overrides only delegate to the base class, so the value lives in the base
     * field and serializes there.
     */
    @Override
    public String getServiceId() {
        return super.getServiceId();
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
        super.setServiceId(serviceId);
    }

    public void setValue(String value) {
        this.value = value;
    }
}
