/*
 * Device condition holding string ids for the device, event and property, plus a property value
 * and a value, tagged "device".
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition;

import androidx.annotation.Keep;

@Keep
public class DeviceConditionDto extends AbstractCondition {
    private String devId;

    private String eventId;

    private String propertyId;

    private String propertyValue;

    /**
     * This serviceId mirrors the base class's and is not serialized. The overridden getter and
     * setter keep the base field set, so JSON carries the base field.
     */
    private transient String serviceId;

    /**
     * Stored separately from propertyValue; nothing in this class relates the two.
     */
    private String value;

    public DeviceConditionDto() {
        setType("device");
    }

    public String getDevId() {
        return devId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    /**
     * Reads the base field, not the local transient copy, so the getter agrees with what is
     * serialized.
     */
    @Override
    public String getServiceId() {
        return super.getServiceId();
    }

    public String getValue() {
        return value;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    /**
     * Writes the base field first, then the local copy, so after any call through this setter both
     * hold the same value.
     */
    @Override
    public void setServiceId(String serviceId) {
        super.setServiceId(serviceId);
        this.serviceId = serviceId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
