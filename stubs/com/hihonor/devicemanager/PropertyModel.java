// Stand-in for the device manager SDK's property model of a product (id and default value).
package com.hihonor.devicemanager;

public class PropertyModel {
    private final String propertyId;

    private final Object defaultValue;

    public PropertyModel(String propertyId, Object defaultValue) {
        this.propertyId = propertyId;
        this.defaultValue = defaultValue;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }
}
