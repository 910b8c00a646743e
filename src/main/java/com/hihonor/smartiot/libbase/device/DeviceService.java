/*
 * Gson-mapped model of a device service that groups DeviceProperty entries under JSON key
 * "propertyList", with id, index, title and description. Instances are built through the nested
 * Builder, whose public fields the private constructor copies. getPropertyList never returns null.
 */
package com.hihonor.smartiot.libbase.device;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备服务
 */
public class DeviceService {
    @SerializedName("id")
    private String serviceId;

    @SerializedName("index")
    private int index;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("propertyList")
    private List<DeviceProperty> propertyList;

    private DeviceService(Builder builder) {
        index = builder.index;
        serviceId = builder.serviceId;
        title = builder.title;
        description = builder.description;
        // The list reference is shared with the builder, not copied.
        propertyList = builder.propertyList;
    }

    public List<DeviceProperty> getPropertyList() {
        // When the field is null a fresh empty ArrayList is returned each call, and items added to
        // it are not stored; use setPropertyList to attach properties.
        return propertyList == null ? new ArrayList<>() : propertyList;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPropertyList(List<DeviceProperty> propertyList) {
        this.propertyList = propertyList;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Builder
     */
    public static final class Builder {
        /**
         * Unset fields leave index at 0 and the rest null; index and description have no chain
         * setters, so assign these public fields directly.
         */
        public int index;
        public String serviceId;
        public String title;
        public String description;
        public List<DeviceProperty> propertyList;

        public Builder() {
        }

        /**
         * 创建对象
         *
         * @return DeviceService
         */
        public DeviceService build() {
            // Each call creates a new service from the builder's current fields.
            return new DeviceService(this);
        }

        /**
         * 设置 propertyList
         *
         * @param propertyList propertyList
         * @return DeviceService.Builder
         */
        public Builder setPropertyList(List<DeviceProperty> propertyList) {
            this.propertyList = propertyList;
            return this;
        }

        /**
         * 设置 ID
         *
         * @param serviceId ID
         * @return DeviceService.Builder
         */
        public Builder setServiceId(String serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        /**
         * 设置 title
         *
         * @param title title
         * @return DeviceService.Builder
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
