// Stand-in for the device manager SDK's service model of a product.
package com.hihonor.devicemanager;

import java.util.List;

public class ServiceModel {
    private final String serviceId;

    private final String title;

    private final List<PropertyModel> propertyModelList;

    public ServiceModel(String serviceId, String title, List<PropertyModel> propertyModelList) {
        this.serviceId = serviceId;
        this.title = title;
        this.propertyModelList = propertyModelList;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getTitle() {
        return title;
    }

    public List<PropertyModel> getPropertyModelList() {
        return propertyModelList;
    }
}
