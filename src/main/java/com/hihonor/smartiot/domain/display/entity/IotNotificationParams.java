/*
 * Models the device data attached to a card: one DeviceInfo naming the device and its product
 * type, and a list of ServiceInfo entries, each holding a service id and a list of Property id and
 * value pairs. Each of the three nested types has a small Builder whose build passes the builder
 * to a public constructor, which copies its fields through the setters. The outer class has no
 * builder and is filled by its setters. CardContent carries an instance through its own builder.
 */
package com.hihonor.smartiot.domain.display.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述获取到的设备
 *
 */
public class IotNotificationParams {
    /**
     * 所有服务信息
     */
    private List<ServiceInfo> serviceList;
    /**
     * 设备信息
     */
    private DeviceInfo deviceInfo;

    /**
     * 获取设备信息
     *
     * @return deviceInfo
     */
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * 获取服务信息
     *
     * @return serviceList
     */
    public List<ServiceInfo> getServiceList() {
        // Returns the list as stored, or null when setServiceList was never called.
        return serviceList;
    }

    /**
     * 设置设备信息
     *
     * @param deviceInfo deviceInfo
     */
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * 设置服务信息
     *
     * @param serviceList serviceList
     */
    public void setServiceList(List<ServiceInfo> serviceList) {
        this.serviceList = serviceList;
    }

    /**
     * 设备信息
     *
     */
    public static class DeviceInfo {
        /**
         * 设备id
         */
        private String devId;
        /**
         * 设备类型
         */
        private String prdId;

        /**
         * Takes the builder's values as they are at this moment, so later calls on the builder do
         * not change this instance. A null builder ends in a NullPointerException.
         */
        public DeviceInfo(Builder builder) {
            setDevId(builder.devId);
            setPrdId(builder.prdId);
        }

        /**
         * 获取设备id
         *
         * @return devId
         */
        public String getDevId() {
            return devId;
        }

        /**
         * 获取设备类型
         *
         * @return PrdId
         */
        public String getPrdId() {
            return prdId;
        }

        /**
         * 设置devId
         *
         * @param devId 设备id
         */
        public void setDevId(String devId) {
            this.devId = devId;
        }

        /**
         * 设置PrdId
         *
         * @param prdId 设备类型
         */
        public void setPrdId(String prdId) {
            this.prdId = prdId;
        }

        /**
         * Builder
         *
         * 构建DeviceInfo对象
         */
        public static class Builder {
            /**
             * Both fields stay null unless their setter is called before build.
             */
            private String devId;

            private String prdId;

            /**
             * 构建对象
             *
             * @return DeviceInfo 设备信息
             */
            public DeviceInfo build() {
                return new DeviceInfo(this);
            }

            /**
             * 设置id
             *
             * @param devId id
             * @return Builder
             */
            public Builder setDevId(String devId) {
                this.devId = devId;
                return this;
            }

            /**
             * 设置类型
             *
             * @param prdId 类型
             * @return Builder
             */
            public Builder setPrdId(String prdId) {
                this.prdId = prdId;
                return this;
            }
        }
    }

    /**
     * 描述每个能力信息
     *
     */
    public static class Property {
        /**
         * 能力id
         */
        @SerializedName("id")
        private String id;

        /**
         * 能力值
         */
        @SerializedName("value")
        private String value;

        /**
         * Copies id and value from the builder. The JSON keys for these two fields come from their
         * SerializedName annotations, so renaming the Java fields leaves Gson's output unchanged.
         */
        public Property(Builder builder) {
            setId(builder.id);
            setValue(builder.value);
        }

        /**
         * 获取能力id
         *
         * @return id
         */
        public String getId() {
            return id;
        }

        /**
         * 获取能力值
         *
         * @return value
         */
        public String getValue() {
            return value;
        }

        /**
         * 设置能力id
         *
         * @param id id
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * 设置value
         *
         * @param value value
         */
        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Builder
         *
         * 构建Property对象
         */
        public static class Builder {
            private String id;

            private String value;

            /**
             * 构建Property
             *
             * @return Property
             */
            public Property build() {
                return new Property(this);
            }

            /**
             * 设置能力信息Id
             *
             * @param id id
             * @return Builder
             */
            public Builder setId(String id) {
                this.id = id;
                return this;
            }

            /**
             * 设置能力信息值
             *
             * @param value 能力信息值
             * @return Builder
             */
            public Builder setPrdId(String value) {
                // Stores the given string as this property's value, which build then passes to
                // Property; this Builder has no other method that sets the value.
                this.value = value;
                return this;
            }
        }
    }

    /**
     * 描述服务信息
     *
     */
    public static class ServiceInfo {
        /**
         * 服务编号
         */
        private String id;
        /**
         * 所有能力
         */
        private List<Property> propertyList;

        /**
         * The property list is kept by reference and shared with the builder and with every
         * ServiceInfo built from it, so changing that list after build changes all of them.
         */
        public ServiceInfo(Builder builder) {
            setId(builder.id);
            setPropertyList(builder.propertyList);
        }

        /**
         * 获取服务编号
         *
         * @return 服务编号
         */
        public String getId() {
            return id;
        }

        /**
         * 获取所有能力
         *
         * @return 所有能力
         */
        public List<Property> getPropertyList() {
            // May be null when the builder never received a list.
            return propertyList;
        }

        /**
         * 设置服务编号
         *
         * @param id 服务编号
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * 设置所有能力
         *
         * @param propertyList 所有能力
         */
        public void setPropertyList(List<Property> propertyList) {
            this.propertyList = propertyList;
        }

        /**
         * Builder
         *
         * 构建ServiceInfo对象
         */
        public static class Builder {
            private String id;

            private List<Property> propertyList;

            /**
             * 构建ServiceInfo
             *
             * @return ServiceInfo
             */
            public ServiceInfo build() {
                // Each call returns a new ServiceInfo, but all of them point at the builder's
                // current list object.
                return new ServiceInfo(this);
            }

            /**
             * 设置服务信息Id
             *
             * @param id id
             * @return Builder
             */
            public Builder setId(String id) {
                this.id = id;
                return this;
            }

            /**
             * 设置能力信息
             *
              * @param  propertyList 能力信息
             * @return Builder
             */
            public Builder setPropertyList(List<Property> propertyList) {
                this.propertyList = propertyList;
                return this;
            }
        }
    }
}
