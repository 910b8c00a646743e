package com.hihonor.smartiot.data.device.databese.po;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "deviceControlRecord")
public class DeviceControlRecordPo {
    @PrimaryKey(autoGenerate = true)
    private int id;

    @SuppressWarnings({"PMD.UnusedPrivateField"})
    private String controlCode;

    @SuppressWarnings({"PMD.UnusedPrivateField"})
    private long controlTime;

    @SuppressWarnings({"PMD.UnusedPrivateField"})
    private String deviceInfo;

    @SuppressWarnings({"PMD.UnusedPrivateField"})
    private String controlInfo;

    /**
     * Copies each builder value through the setters, and the copies do not depend on each other. A
     * field added to the Builder but not copied here stays null or 0.
     */
    private DeviceControlRecordPo(Builder builder) {
        setControlCode(builder.controlCode);
        setControlTime(builder.controlTime);
        setDeviceInfo(builder.deviceInfo);
        setControlInfo(builder.controlInfo);
    }

    /**
     * No-argument constructor for Room, which fills the private fields through the setters when it
     * reads rows.
     */
    public DeviceControlRecordPo() {
    }

    /**
     * Fluent builder where each setter returns this. build() can be called again to make another
     * record from the same values.
     */
    public static final class Builder {

        private String controlCode;
        private long controlTime;
        private String deviceInfo;
        private String controlInfo;

        public Builder() {
        }

        /**
         * setControlCode2
         *
         * @param controlCode the control code
         * @return this builder
         * */
        public Builder setControlCode2(String controlCode) {
            this.controlCode = controlCode;
            return this;
        }

        /**
         * setControlTime2
         *
         * @param controlTime the control time
         * @return this builder
         * */
        public Builder setControlTime2(long controlTime) {
            this.controlTime = controlTime;
            return this;
        }

        /**
         * setDeviceInfo2
         *
         * @param deviceInfo the device info
         * @return this builder
         * */
        public Builder setDeviceInfo2(String deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        /**
         * setControlInfo2
         *
         * @param controlInfo the control info
         * @return this builder
         * */
        public Builder setControlInfo2(String controlInfo) {
            this.controlInfo = controlInfo;
            return this;
        }

        /**
         * <p>
         * build
         *
         * @return com.hihonor.smartiot.data.device.databese.po.DeviceControlRecordPo
         */
        public DeviceControlRecordPo build() {
            return new DeviceControlRecordPo(this);
        }
    }

    /**
     * 获取 getId
     *
     * @return Returns the id.
     */
    public int getId() {
        return id;
    }

    /**
     * 设置 setId
     * Id 序号主键
     *
     * @param id The id to set.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 获取 getControlCode
     *
     * @return Returns the controlCode.
     */
    public String getControlCode() {
        return controlCode;
    }

    /**
     * 设置 setControlCode
     * controlCode 状态码
     *
     * @param controlCode The controlCode to set.
     */
    public void setControlCode(String controlCode) {
        this.controlCode = controlCode;
    }

    /**
     * 获取 getControlTime
     *
     * @return Returns the controlTime.
     */
    public long getControlTime() {
        return controlTime;
    }

    /**
     * 设置 setControlTime
     * controlTime 控制时间
     *
     * @param controlTime The controlTime to set.
     */
    public void setControlTime(long controlTime) {
        this.controlTime = controlTime;
    }

    /**
     * 获取 getDeviceInfo
     *
     * @return Returns the deviceInfo.
     */
    public String getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * 设置 setDeviceInfo
     * deviceInfo设备信息
     *
     * @param deviceInfo The deviceInfo to set.
     */
    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * 获取 getControlInfo
     *
     * @return Returns the controlInfo.
     */
    public String getControlInfo() {
        return controlInfo;
    }

    /**
     * 设置 setControlInfo
     * controlInfo控制指令
     *
     * @param controlInfo The controlInfo to set.
     */
    public void setControlInfo(String controlInfo) {
        this.controlInfo = controlInfo;
    }

}
