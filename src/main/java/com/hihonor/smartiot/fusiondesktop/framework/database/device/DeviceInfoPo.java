/*
 * Holds one row of the deviceInfo table that DeviceDao reads and writes. Rows are built either
 * through the nested Builder, which copies every collected field in one step, or through the
 * one-argument constructor followed by setters. deviceId is the primary key, and DeviceDao's
 * inserts use REPLACE, so saving an object whose deviceId is already stored overwrites that whole
 * row. profile is kept here as a plain String, unlike the other device model.
 */
package com.hihonor.smartiot.fusiondesktop.framework.database.device;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.hihonor.smartiot.common.secure.PrivacyUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 设备信息表结构
 */
@Entity(tableName = "deviceInfo")
@Keep
public class DeviceInfoPo {
    /**
     * Primary key of deviceInfo, so it must be unique and non-null; both constructors assign it,
     * so the empty default only matters until a constructor body runs.
     */
    @PrimaryKey
    @NotNull
    private String deviceId = "";

    private String udid;

    private String deviceName;

    private String nodeId;

    private String cloudId;

    private String productId;

    private String subProductId;

    /**
     * Left at 0 when neither the Builder nor setDeviceType supplies a value.
     */
    private int deviceType;

    private String profile;

    /**
     * Copies every Builder field through the setters; any field the Builder never set arrives as
     * null, or 0 for deviceType, and a null deviceId handed to the Builder also replaces the empty
     * default.
     */
    private DeviceInfoPo(Builder builder) {
        setDeviceId(builder.deviceId);
        setUdid(builder.udid);
        setDeviceName(builder.deviceName);
        setNodeId(builder.nodeId);
        setCloudId(builder.cloudId);
        setProductId(builder.productId);
        setSubProductId(builder.subProductId);
        setDeviceType(builder.deviceType);
        setProfile(builder.profile);
    }

    /**
     * The only public constructor; it sets just the key, so every other column must be filled
     * through the setters.
     */
    public DeviceInfoPo(@NotNull String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCloudId() {
        return cloudId;
    }

    /**
     * 获取设备id
     *
     * @return 设备id
     */
    @NotNull
    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProfile() {
        return profile;
    }

    public String getSubProductId() {
        return subProductId;
    }

    public String getUdid() {
        return udid;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public void setDeviceId(@NotNull String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setSubProductId(String subProductId) {
        this.subProductId = subProductId;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    @Override
    @NotNull
    public String toString() {
        // deviceId, udid, deviceName, nodeId and cloudId go through PrivacyUtil.maskString, while
        // productId, subProductId, deviceType and profile are appended as they are.
        return "DeviceInfoPo{"
            + "deviceId='" + PrivacyUtil.maskString(deviceId) + '\''
            + ", udid='" + PrivacyUtil.maskString(udid) + '\''
            + ", deviceName='" + PrivacyUtil.maskString(deviceName) + '\''
            + ", nodeId='" + PrivacyUtil.maskString(nodeId) + '\''
            + ", cloudId='" + PrivacyUtil.maskString(cloudId) + '\''
            + ", productId='" + productId + '\''
            + ", subProductId='" + subProductId + '\''
            + ", deviceType=" + deviceType
            + ", profile='" + profile + '\''
            + '}';
    }

    /**
     * 设备数据存储对象的构造器
     */
    public static final class Builder {
        /**
         * Final, so a Builder is tied to one key for its whole life; the other fields can be
         * changed between build calls.
         */
        private final String deviceId;

        private String udid;

        private String deviceName;

        private String nodeId;

        private String cloudId;

        private String productId;

        private String subProductId;

        private int deviceType;

        private String profile;

        /**
         * Stores the key without checking it; the caller is responsible for passing a non-null
         * value because it becomes the primary key.
         */
        public Builder(String deviceId) {
            this.deviceId = deviceId;
        }

        /**
         * Each call returns a new DeviceInfoPo from the Builder's current values, so one Builder
         * can produce several rows that share the same key.
         */
        public DeviceInfoPo build() {
            return new DeviceInfoPo(this);
        }

        public Builder cloudId(String val) {
            this.cloudId = val;
            return this;
        }

        public Builder deviceName(String val) {
            this.deviceName = val;
            return this;
        }

        public Builder deviceType(int val) {
            this.deviceType = val;
            return this;
        }

        public Builder nodeId(String val) {
            this.nodeId = val;
            return this;
        }

        public Builder productId(String val) {
            this.productId = val;
            return this;
        }

        public Builder profile(String val) {
            this.profile = val;
            return this;
        }

        public Builder subProductId(String val) {
            this.subProductId = val;
            return this;
        }

        public Builder udid(String val) {
            this.udid = val;
            return this;
        }
    }
}
