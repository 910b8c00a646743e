/*
 * Gson model of three string values keyed onValue, pId and sId, with no conversion or checks. The
 * field annotations carry the JSON keys, and the matching annotations on the accessors restate
 * them. The accessors are named getPId and getSId.
 */
package com.hihonor.smartiot.data.device.net.dto;

import com.google.gson.annotations.SerializedName;

public class DeviceStatusProfileRules {
    @SerializedName("onValue")
    private String onValue;

    @SerializedName("pId")
    private String pId;

    @SerializedName("sId")
    private String sId;

    @SerializedName("onValue")
    public String getOnValue() {
        return onValue;
    }

    @SerializedName("pId")
    public String getPId() {
        return pId;
    }

    @SerializedName("sId")
    public String getSId() {
        return sId;
    }

    @SerializedName("onValue")
    public void setOnValue(String onValue) {
        this.onValue = onValue;
    }

    @SerializedName("pId")
    public void setPId(String pId) {
        this.pId = pId;
    }

    @SerializedName("sId")
    public void setSId(String sId) {
        this.sId = sId;
    }
}
