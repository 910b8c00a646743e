/*
 * Phone condition holding an event id and a free-form parameter string, tagged "phone".
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition;

import androidx.annotation.Keep;

@Keep
public class PhoneConditionDto extends AbstractCondition {
    private String eventId;

    private String param;

    public PhoneConditionDto() {
        setType("phone");
    }

    public String getEventId() {
        return eventId;
    }

    public String getParam() {
        return param;
    }

    /**
     * These overrides only forward to the base class, so serviceId is stored and serialized in the
     * base field.
     */
    @Override
    public String getServiceId() {
        return super.getServiceId();
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setParam(String param) {
        this.param = param;
    }

    @Override
    public void setServiceId(String serviceId) {
        super.setServiceId(serviceId);
    }
}
