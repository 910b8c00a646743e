/*
 * Records one control action on a device: a control code, the time it happened, the DeviceInfoBo
 * it targeted and a Gson JsonObject with the control details. The constructor is private, so
 * Builder is the only way to create a record. Every field stays mutable through setters
 * afterwards. getControlInfo never returns null, and toString prints all four fields.
 */
package com.hihonor.smartiot.domain.device.entity;

import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;

/**
 * Device control record bo.
 */
public class DeviceControlRecordBo {
    private String controlCode;
    private long controlTime;
    private DeviceInfoBo deviceInfo;
    private JsonObject controlInfo;

    /**
     * Copies the builder's values through the setters; anything the builder left unset arrives as
     * 0 or null.
     */
    private DeviceControlRecordBo(Builder builder) {
        setControlCode(builder.controlCode);
        setControlTime(builder.controlTime);
        setDeviceInfo(builder.deviceInfo);
        setControlInfo(builder.controlInfo);
    }

    public String getControlCode() {
        return controlCode;
    }

    /**
     * Falls back to a fresh empty JsonObject each call without storing it, so members added to
     * that fallback are lost and the record's field stays null.
     */
    public JsonObject getControlInfo() {
        return controlInfo == null ? new JsonObject() : controlInfo;
    }

    public long getControlTime() {
        return controlTime;
    }

    public DeviceInfoBo getDeviceInfo() {
        return deviceInfo;
    }

    public void setControlCode(String controlCode) {
        this.controlCode = controlCode;
    }

    public void setControlInfo(JsonObject controlInfo) {
        this.controlInfo = controlInfo;
    }

    public void setControlTime(long controlTime) {
        this.controlTime = controlTime;
    }

    public void setDeviceInfo(DeviceInfoBo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @NotNull
    @Override
    public String toString() {
        // Prints the raw controlInfo field, so an unset value shows as null here even though
        // getControlInfo returns an empty object. DeviceInfoBo has no toString override, so
        // deviceInfo prints in the default class-name-and-hash form.
        return new StringBuilder("DeviceControlRecordBo{").append("controlCode=\'").append(controlCode).append('\'')
                .append(", controlTime=").append(controlTime).append(", deviceInfo=").append(deviceInfo)
                .append(", controlInfo=").append(controlInfo).append('}').toString();
    }

    /**
     * Builder.
     */
    public static final class Builder {
        private String controlCode;
        private long controlTime;
        private DeviceInfoBo deviceInfo;
        private JsonObject controlInfo;

        /**
         * No values are required; build() on a fresh builder yields a record with a null code,
         * null device, null control info and time 0.
         */
        public Builder() {
        }

        public DeviceControlRecordBo build() {
            return new DeviceControlRecordBo(this);
        }

        public Builder controlCode(String val) {
            controlCode = val;
            return this;
        }

        public Builder controlInfo(JsonObject val) {
            controlInfo = val;
            return this;
        }

        public Builder controlTime(long val) {
            controlTime = val;
            return this;
        }

        public Builder deviceInfo(DeviceInfoBo val) {
            deviceInfo = val;
            return this;
        }
    }
}
