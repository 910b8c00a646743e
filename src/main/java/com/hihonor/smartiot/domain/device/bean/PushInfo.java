/*
 * Carries push-related values (token, channel, business type, device and client ids, language,
 * version) as a Gson bean. Each @SerializedName pins the JSON key, so renaming a Java field leaves
 * the wire format unchanged. @Keep stops code shrinking from removing or renaming the class and
 * the members that Gson reads by reflection. Every field is a nullable String or boxed Integer
 * with a plain getter and setter.
 */
package com.hihonor.smartiot.domain.device.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Push info bean
 */
@Keep
public class PushInfo {
    @SerializedName("applicationId")
    private String applicationId;

    /**
     * Boxed Integer rather than int, so an unset value stays null instead of 0, and Gson skips
     * null fields when serializing unless configured otherwise.
     */
    @SerializedName("buzType")
    private Integer buzType;

    @SerializedName("clientIdentity")
    private String clientIdentity;

    @SerializedName("devId")
    private String devId;

    @SerializedName("language")
    private String language;

    /**
     * Boxed for the same reason as buzType: null means not provided, which an int could not
     * express.
     */
    @SerializedName("pushChannel")
    private Integer pushChannel;

    @SerializedName("pushToken")
    private String pushToken;

    /**
     * Declared as a String, so the version is written to JSON as a quoted string, not a number.
     */
    @SerializedName("versionCode")
    private String versionCode;

    public String getApplicationId() {
        return applicationId;
    }

    public Integer getBuzType() {
        return buzType;
    }

    public String getClientIdentity() {
        return clientIdentity;
    }

    public String getDevId() {
        return devId;
    }

    public String getLanguage() {
        return language;
    }

    public Integer getPushChannel() {
        return pushChannel;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setBuzType(Integer buzType) {
        this.buzType = buzType;
    }

    public void setClientIdentity(String clientIdentity) {
        this.clientIdentity = clientIdentity;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPushChannel(Integer pushChannel) {
        this.pushChannel = pushChannel;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
