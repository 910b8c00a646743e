/*
 * Defines the Room entity stored in the "deviceInfo" table, one row per device keyed by devId.
 * Room creates instances through the public no-argument constructor and fills the private fields
 * through the public setters, then reads them back through the getters. Application code can
 * instead fill a Builder with chained calls and then call build(), which runs the private
 * constructor to copy every staged value onto a new entity. @Keep keeps the class and its members
 * from being stripped or renamed by code shrinking, so the reflective access Room relies on keeps
 * working.
 */
package com.hihonor.smartiot.data.device.databese.po;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

/**
 * The record model of a device
 *
 */
@Keep
@Entity(tableName = "deviceInfo")
public class DeviceInfoPo {
    @SuppressWarnings({"PMD.UnusedPrivateField"})
    private int accessType;

    /**
     * devId is the table's primary key and has no auto-generation, so every row must carry a
     * distinct, non-null id. The empty-string initializer keeps the key non-null on instances
     * created through the no-argument constructor before setDevId runs.
     */
    @PrimaryKey
    @NotNull
    private String devId = "";

    @SuppressWarnings({"PMD.UnusedPrivateField"})
    private int devType;

    @SuppressWarnings({"PMD.UnusedPrivateField"})
    private String deviceInfoProfile;

    @SuppressWarnings({"PMD.UnusedPrivateField"})
    private String deviceName;

    @SuppressWarnings({"PMD.UnusedPrivateField"})
    private int enabledRoles;

    @SuppressWarnings({"PMD.UnusedPrivateField"})
    private String homeId;

    @SuppressWarnings({"PMD.UnusedPrivateField"})
    private long offlineTimeStamp;

    @SuppressWarnings({"PMD.UnusedPrivateField"})
    private String online;

    @SuppressWarnings({"PMD.UnusedPrivateField"})
    private long onlineTimeStamp;

    @SuppressWarnings({"PMD.UnusedPrivateField"})
    private String partnerId;

    @SuppressWarnings({"PMD.UnusedPrivateField"})
    private String prdId;

    @SuppressWarnings({"PMD.UnusedPrivateField"})
    private String prdInfo;

    @SuppressWarnings({"PMD.UnusedPrivateField"})
    private long registerTimeStamp;

    @SuppressWarnings({"PMD.UnusedPrivateField"})
    private String status;

    @SuppressWarnings({"PMD.UnusedPrivateField"})
    private String thirdDevId;


    /**
     * The accessors below are plain field reads and writes with no validation. Room maps each
     * private field to a column through them, so renaming a getter or setter without renaming its
     * field breaks that mapping.
     */
    public int getAccessType() {
        return this.accessType;
    }

    @NotNull
    public String getDevId() {
        return this.devId;
    }

    public int getDevType() {
        return this.devType;
    }

    public String getDeviceInfoProfile() {
        return this.deviceInfoProfile;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public int getEnabledRoles() {
        return this.enabledRoles;
    }

    public String getHomeId() {
        return this.homeId;
    }

    public long getOfflineTimeStamp() {
        return this.offlineTimeStamp;
    }

    public String getOnline() {
        return this.online;
    }

    public long getOnlineTimeStamp() {
        return this.onlineTimeStamp;
    }

    public String getPartnerId() {
        return this.partnerId;
    }

    public String getPrdId() {
        return this.prdId;
    }

    public String getPrdInfo() {
        return this.prdInfo;
    }

    public long getRegisterTimeStamp() {
        return this.registerTimeStamp;
    }

    public String getStatus() {
        return this.status;
    }

    public String getThirdDevId() {
        return this.thirdDevId;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    /**
     * The annotation declares that null is not accepted, but the assignment performs no check
     * itself, so callers must pass a non-null id to keep the primary key valid.
     */
    public void setDevId(@NotNull String devId) {
        this.devId = devId;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setDeviceInfoProfile(String deviceInfoProfile) {
        this.deviceInfoProfile = deviceInfoProfile;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEnabledRoles(int enabledRoles) {
        this.enabledRoles = enabledRoles;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setOfflineTimeStamp(long offlineTimeStamp) {
        this.offlineTimeStamp = offlineTimeStamp;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setOnlineTimeStamp(long onlineTimeStamp) {
        this.onlineTimeStamp = onlineTimeStamp;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setPrdInfo(String prdInfo) {
        this.prdInfo = prdInfo;
    }

    public void setRegisterTimeStamp(long registerTimeStamp) {
        this.registerTimeStamp = registerTimeStamp;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThirdDevId(String thirdDevId) {
        this.thirdDevId = thirdDevId;
    }

    /**
     * Copies each of the sixteen builder values through its setter. Every setter assigns only its
     * own field, so the order of these calls does not change the result. Values never set on the
     * builder arrive here as 0 for the int and long fields and null for the String fields.
     */
    private DeviceInfoPo(Builder builder) {
        this.setDevId(builder.devId);
        this.setDevType(builder.devType);
        this.setPrdId(builder.prdId);
        this.setDeviceName(builder.deviceName);
        this.setPartnerId(builder.partnerId);
        this.setThirdDevId(builder.thirdDevId);
        this.setOnline(builder.online);
        this.setDeviceInfoProfile(builder.deviceInfoProfile);
        this.setStatus(builder.status);
        this.setOnlineTimeStamp(builder.onlineTimeStamp);
        this.setOfflineTimeStamp(builder.offlineTimeStamp);
        this.setRegisterTimeStamp(builder.registerTimeStamp);
        this.setEnabledRoles(builder.enabledRoles);
        this.setAccessType(builder.accessType);
        this.setHomeId(builder.homeId);
        this.setPrdInfo(builder.prdInfo);
    }

    /**
     * Room needs this public no-argument constructor because the only other constructor is private
     * and takes a Builder.
     */
    public DeviceInfoPo() {

    }

    /**
     * Stages field values for a new entity. Each setter stores one value and returns the same
     * builder, so calls chain, and build() may be called repeatedly, each time producing a fresh
     * entity from the values staged so far.
     */
    public static final class Builder {
        private int accessType;

        /**
         * Unlike the entity field, this starts as null rather than the empty string, so setDevId2
         * should be called before build() to give the new row a primary key.
         */
        private String devId;

        private int devType;

        private String deviceInfoProfile;

        private String deviceName;

        private int enabledRoles;

        private String homeId;

        private long offlineTimeStamp;

        private String online;

        private long onlineTimeStamp;

        private String partnerId;

        private String prdId;

        private String prdInfo;

        private long registerTimeStamp;

        private String status;

        private String thirdDevId;

        public Builder() {
        }

        /**
         * For example, new Builder().setDevId2(id).setAccessType2(1).build() yields an entity with
         * accessType 1, that devId, and defaults for all other fields.
         */
        public Builder setAccessType2(int accessType) {
            this.accessType = accessType;
            return this;
        }

        public Builder setDevId2(String devId) {
            this.devId = devId;
            return this;
        }

        public Builder setDevType2(int devType) {
            this.devType = devType;
            return this;
        }

        public Builder setDeviceInfoProfile2(String deviceInfoProfile) {
            this.deviceInfoProfile = deviceInfoProfile;
            return this;
        }

        public Builder setDeviceName2(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        public Builder setEnabledRoles2(int enabledRoles) {
            this.enabledRoles = enabledRoles;
            return this;
        }

        public Builder setHomeId2(String homeId) {
            this.homeId = homeId;
            return this;
        }

        public Builder setOfflineTimeStamp2(long offlineTimeStamp) {
            this.offlineTimeStamp = offlineTimeStamp;
            return this;
        }

        public Builder setOnline2(String online) {
            this.online = online;
            return this;
        }

        public Builder setOnlineTimeStamp2(long onlineTimeStamp) {
            this.onlineTimeStamp = onlineTimeStamp;
            return this;
        }

        public Builder setPartnerId2(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public Builder setPrdId2(String prdId) {
            this.prdId = prdId;
            return this;
        }

        public Builder setPrdInfo2(String prdInfo) {
            this.prdInfo = prdInfo;
            return this;
        }

        public Builder setRegisterTimeStamp2(long registerTimeStamp) {
            this.registerTimeStamp = registerTimeStamp;
            return this;
        }

        public Builder setStatus2(String status) {
            this.status = status;
            return this;
        }

        public Builder setThirdDevId2(String thirdDevId) {
            this.thirdDevId = thirdDevId;
            return this;
        }

        /**
         * Later changes to this builder do not affect entities that were already built, because
         * build() copies the staged values into a new instance.
         */
        public DeviceInfoPo build() {
            return new DeviceInfoPo(this);
        }
    }
}
