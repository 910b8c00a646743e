/*
 * Gson-mapped model of one device property; @SerializedName gives the JSON keys, e.g. "id" for
 * propertyId and "valueList" for enumList. Instances come from the nested Builder, whose public
 * fields are copied one by one in the private constructor. The Builder has chain setters only for
 * propertyId and value, so other fields are set by assigning its public fields or via setters on
 * the built object. Only propertyId and value have getters.
 */
package com.hihonor.smartiot.libbase.device;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 设备属性
 */
public class DeviceProperty {
    @SerializedName("id")
    private String propertyId;

    /**
     * Public, unlike the other fields, so it can be read and replaced directly without a getter.
     */
    @SerializedName("valueList")
    public List<EnumInfo> enumList;

    @SerializedName("index")
    private int index;

    @SerializedName("access")
    private int access;

    @SerializedName("type")
    private String type;

    @SerializedName("description")
    private String description;

    @SerializedName("value")
    private String value;

    @SerializedName("defaultValue")
    private String defaultValue;

    /**
     * Copies references, so the enumList object stays shared with the builder and later changes to
     * it show in both.
     */
    private DeviceProperty(Builder builder) {
        enumList = builder.enumList;
        index = builder.index;
        propertyId = builder.propertyId;
        access = builder.access;
        type = builder.type;
        description = builder.description;
        value = builder.value;
        defaultValue = builder.defaultValue;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public String getValue() {
        return value;
    }

    public void setEnumList(List<EnumInfo> enumList) {
        this.enumList = enumList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setAccess(int access) {
        this.access = access;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Builder 构建类
     */
    public static final class Builder {
        /**
         * Unset builder fields leave index and access at 0 and the rest null in the built object.
         */
        public List<EnumInfo> enumList;
        public int index;
        public String propertyId;
        public int access;
        public String type;
        public String description;
        public String value;
        public String defaultValue;

        public Builder() {
        }

        /**
         * 创建对象
         *
         * @return DeviceProperty
         */
        public DeviceProperty build() {
            // Each call makes a new object from the builder's current fields, so one builder can
            // produce several properties.
            return new DeviceProperty(this);
        }

        /**
         * 设置 ID
         * @param propertyId ID
         * @return DeviceProperty.Builder
         */
        public Builder setPropertyId(String propertyId) {
            this.propertyId = propertyId;
            return this;
        }

        /**
         * 设置 Value
         * @param value value
         * @return DeviceProperty.Builder
         */
        public Builder setValue(String value) {
            this.value = value;
            return this;
        }
    }
}
