/*
 * Phone trigger payload, typed "phone", that pairs a service id and an event id with a param
 * string. All three are Strings stored without checks and stay null until set.
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger;

public class PhoneTriggerDto extends AbstractTrigger {
    private String eventId;

    private String param;

    private String serviceId;

    {
        setType("phone");
    }

    public String getEventId() {
        return eventId;
    }

    public String getParam() {
        return param;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
