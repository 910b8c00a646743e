// Stand-in for the device manager SDK's product model (the services a product declares).
package com.hihonor.devicemanager;

import java.util.List;

public class ProductModel {
    private final List<ServiceModel> serviceModelList;

    public ProductModel(List<ServiceModel> serviceModelList) {
        this.serviceModelList = serviceModelList;
    }

    public List<ServiceModel> getServiceModelList() {
        return serviceModelList;
    }
}
