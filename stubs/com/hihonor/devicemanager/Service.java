// Stand-in for the device manager SDK's service of a device, with its current properties.
package com.hihonor.devicemanager;

import java.util.Map;

public class Service {
    private final String serviceId;

    private final String title;

    private final Map<String, Property> properties;

    public Service(String serviceId, String title, Map<String, Property> properties) {
        this.serviceId = serviceId;
        this.title = title;
        this.properties = properties;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getTitle() {
        return title;
    }

    public Map<String, Property> getProperties() {
        return properties;
    }
}
