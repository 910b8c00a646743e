/*
 * Top-level Gson-mapped product description holding a list of DeviceService, each of which holds
 * DeviceProperty entries, giving a product, service, property tree. Instances are built through
 * the nested Builder; getServiceList never returns null.
 */
package com.hihonor.smartiot.libbase.device;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品描述
 */
public class ProductProfile {
    /**
     * The JSON key "prdID" differs in case from the field name, so the annotation is needed for
     * Gson to fill it.
     */
    @SerializedName("prdID")
    private String prodId;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("serviceList")
    private List<DeviceService> serviceList;

    private ProductProfile(Builder builder) {
        prodId = builder.prodId;
        title = builder.title;
        description = builder.description;
        serviceList = builder.serviceList;
    }

    public List<DeviceService> getServiceList() {
        // When the field is null a new empty list is returned each time, so additions to it are
        // lost; use setServiceList instead.
        return serviceList == null ? new ArrayList<>() : serviceList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setServiceList(List<DeviceService> serviceList) {
        this.serviceList = serviceList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Builder
     */
    public static final class Builder {
        /**
         * title and description have no chain setters and are set by assigning these public
         * fields; unset ones stay null.
         */
        public String prodId;
        public String title;
        public String description;
        public List<DeviceService> serviceList;

        public Builder() {
        }

        /**
         * 创建对象
         *
         * @return ProductProfile
         */
        public ProductProfile build() {
            return new ProductProfile(this);
        }

        /**
         * 设置 ID
         *
         * @param prodId ID
         * @return ProductProfile.Builder
         */
        public Builder setProdId(String prodId) {
            this.prodId = prodId;
            return this;
        }


        /**
         * 设置 serviceList
         *
         * @param serviceList serviceList
         * @return ProductProfile.Builder
         */
        public Builder setServiceList(List<DeviceService> serviceList) {
            this.serviceList = serviceList;
            return this;
        }

    }
}
