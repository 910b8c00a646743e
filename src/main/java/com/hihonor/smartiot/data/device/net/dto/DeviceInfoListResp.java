/*
 * Gson-annotated model for a device-list response. The top-level object holds a list of DeviceInfo
 * entries, and each entry may embed one PrdInfo object. Each @SerializedName string is the JSON
 * key, so the annotation, not the Java field name, decides what gets mapped. All three classes are
 * plain mutable holders with no validation or derived values: getters return stored references and
 * values unchanged, and setters overwrite them.
 */
package com.hihonor.smartiot.data.device.net.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceInfoListResp {

    /**
     * Null when the devList key is absent. getDevList hands back this same list instance, so edits
     * made through it change this response.
     */
    @SerializedName("devList")
    private List<DeviceInfo> devList;

    public List<DeviceInfo> getDevList() {
        return devList;
    }

    public void setDevList(List<DeviceInfo> devList) {
        this.devList = devList;
    }

    /**
     * One device entry. The int and long fields (accessType, devType, enabledRoles and the three
     * timestamps) read as 0 when their key is missing, so a sent 0 cannot be told apart from an
     * absent key. String fields read as null instead.
     */
    public static class DeviceInfo {
        @SerializedName("accessType")
        private int accessType;

        @SerializedName("devId")
        private String devId;

        @SerializedName("devType")
        private int devType;

        /**
         * Kept as a raw string; any structure inside it is not parsed here.
         */
        @SerializedName("deviceInfo")
        private String deviceInfo;

        @SerializedName("deviceName")
        private String deviceName;

        @SerializedName("enabledRoles")
        private int enabledRoles;

        @SerializedName("homeId")
        private String homeId;

        @SerializedName("offlineTimeStamp")
        private long offlineTimeStamp;

        /**
         * Kept as a String rather than a boolean, so callers must compare text; nothing here
         * converts or checks it.
         */
        @SerializedName("online")
        private String online;

        @SerializedName("onlineTimeStamp")
        private long onlineTimeStamp;

        @SerializedName("partnerId")
        private String partnerId;

        @SerializedName("prdId")
        private String prdId;

        /**
         * Null when the prdInfo key is absent, so callers of getPrdInfo must null-check it before
         * reading category fields.
         */
        @SerializedName("prdInfo")
        private PrdInfo prdInfo;

        @SerializedName("registerTimeStamp")
        private long registerTimeStamp;

        @SerializedName("status")
        private String status;

        @SerializedName("thirdDevId")
        private String thirdDevId;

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

        public PrdInfo getPrdInfo() {
            return prdInfo;
        }

        public long getRegisterTimeStamp() {
            return registerTimeStamp;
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

        public void setPrdInfo(PrdInfo prdInfo) {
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
    }

    /**
     * The JSON keys catgId and subCatg map onto fields named categoryId and subCategoryId.
     * Renaming these Java fields therefore leaves parsing intact, but changing the annotation
     * strings breaks it.
     */
    public static class PrdInfo {
        @SerializedName("buzType")
        private String buzType;

        @SerializedName("catgId")
        private String categoryId;

        @SerializedName("subCatg")
        private String subCategoryId;

        public String getBuzType() {
            return buzType;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getSubCategoryId() {
            return subCategoryId;
        }

        public void setBuzType(String buzType) {
            this.buzType = buzType;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setSubCategoryId(String subCategoryId) {
            this.subCategoryId = subCategoryId;
        }
    }
}
