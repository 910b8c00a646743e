/*
 * Describes one device with its ids (device, product, partner, third-party, home), display names,
 * online and status text, timestamps and integer role, type and access values. Every value is
 * stored exactly as given; the class parses, checks and relates none of them. The private
 * constructor means objects are made through Builder, which stages each value and copies all of
 * them in through the setters. Setters remain public, so any holder of an instance can change it
 * afterwards.
 */
package com.hihonor.smartiot.domain.device.entity;

/**
 * Device info bo.
 */
public class DeviceInfoBo {
    private String devId;
    private int devType;
    private String prdId;
    private String partnerId;
    private String deviceName;
    private String roomName;
    /**
     * Kept as a String, not a boolean; this class never interprets it, so any comparison depends
     * on the exact text the producer stored.
     */
    private String online;
    /**
     * A raw String stored without parsing, unrelated to the structured fields of this object
     * beyond sharing the name.
     */
    private String deviceInfo;
    private String status;
    /**
     * Timestamps are longs that default to 0 when the builder never set them, so 0 cannot be told
     * apart from "not provided".
     */
    private long onlineTimeStamp;
    private long offlineTimeStamp;
    private long registerTimeStamp;
    /**
     * Plain ints with no range checks; like the timestamps they read 0 when left unset.
     */
    private int enabledRoles;
    private int accessType;
    private String homeId;
    private String thirdDevId;

    /**
     * Handled like the other fields even though it sits apart: the constructor copies it in last,
     * from the builder's prdInfo value.
     */
    private String prdInfo;

    /**
     * Copies all seventeen staged values through the setters. Its order differs from the field
     * order, which is harmless because no setter reads another field.
     */
    private DeviceInfoBo(Builder builder) {
        setDevId(builder.devId);
        setDevType(builder.devType);
        setPrdId(builder.prdId);
        setDeviceName(builder.deviceName);
        setRoomName(builder.roomName);
        setPartnerId(builder.partnerId);
        setThirdDevId(builder.thirdDevId);
        setOnline(builder.online);
        setDeviceInfo(builder.deviceInfo);
        setStatus(builder.status);
        setOnlineTimeStamp(builder.onlineTimeStamp);
        setOfflineTimeStamp(builder.offlineTimeStamp);
        setRegisterTimeStamp(builder.registerTimeStamp);
        setEnabledRoles(builder.enabledRoles);
        setAccessType(builder.accessType);
        setHomeId(builder.homeId);
        setPrdInfo(builder.prdInfo);
    }

    public int getAccessType() {
        return accessType;
    }

    public String getDevId() {
        return devId;
    }

    public int getDevType() {
        return devType;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getEnabledRoles() {
        return enabledRoles;
    }

    public String getHomeId() {
        return homeId;
    }

    public long getOfflineTimeStamp() {
        return offlineTimeStamp;
    }

    public String getOnline() {
        return online;
    }

    public long getOnlineTimeStamp() {
        return onlineTimeStamp;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrdId() {
        return prdId;
    }

    public String getPrdInfo() {
        return prdInfo;
    }

    public long getRegisterTimeStamp() {
        return registerTimeStamp;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getStatus() {
        return status;
    }

    public String getThirdDevId() {
        return thirdDevId;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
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

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThirdDevId(String thirdDevId) {
        this.thirdDevId = thirdDevId;
    }

    /**
     * Builder.
     */
    public static final class Builder {
        /**
         * Mirror the outer fields one for one. No value is required, so build() on an untouched
         * builder gives an object of nulls and zeros.
         */
        private String devId;
        private int devType;
        private String prdId;
        private String partnerId;
        private String deviceName;
        private String roomName;
        private String online;
        private String deviceInfo;
        private String status;
        private long onlineTimeStamp;
        private long offlineTimeStamp;
        private long registerTimeStamp;
        private int enabledRoles;
        private int accessType;
        private String homeId;
        private String thirdDevId;
        private String prdInfo;

        public Builder() {
        }

        public Builder accessType(int val) {
            accessType = val;
            return this;
        }

        /**
         * Creates a new object from the values staged so far. The builder can be changed and built
         * again without affecting earlier results, since every field copied is a primitive or a
         * String.
         */
        public DeviceInfoBo build() {
            return new DeviceInfoBo(this);
        }

        public Builder devId(String val) {
            devId = val;
            return this;
        }

        public Builder devType(int val) {
            devType = val;
            return this;
        }

        public Builder deviceInfo(String val) {
            deviceInfo = val;
            return this;
        }

        public Builder deviceName(String val) {
            deviceName = val;
            return this;
        }

        public Builder enabledRoles(int val) {
            enabledRoles = val;
            return this;
        }

        public Builder homeId(String val) {
            homeId = val;
            return this;
        }

        public Builder offlineTimeStamp(long val) {
            offlineTimeStamp = val;
            return this;
        }

        public Builder online(String val) {
            online = val;
            return this;
        }

        public Builder onlineTimeStamp(long val) {
            onlineTimeStamp = val;
            return this;
        }

        public Builder partnerId(String val) {
            partnerId = val;
            return this;
        }

        public Builder prdId(String val) {
            prdId = val;
            return this;
        }

        public Builder prdInfo(String val) {
            prdInfo = val;
            return this;
        }

        public Builder registerTimeStamp(long val) {
            registerTimeStamp = val;
            return this;
        }

        public Builder roomName(String val) {
            roomName = val;
            return this;
        }

        public Builder status(String val) {
            status = val;
            return this;
        }

        public Builder thirdDevId(String val) {
            thirdDevId = val;
            return this;
        }
    }
}
