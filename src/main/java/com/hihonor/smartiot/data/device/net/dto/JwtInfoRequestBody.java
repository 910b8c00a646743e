/*
 * Request body with three string values serialized under the keys clientId, code and udid. The
 * fields are public, so code can assign them directly without the setters. Both paths write the
 * same field, and nothing validates the values.
 */
package com.hihonor.smartiot.data.device.net.dto;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class JwtInfoRequestBody {
    @SerializedName("clientId")
    public String clientId;

    @SerializedName("code")
    public String code;

    @SerializedName("udid")
    public String udid;

    public String getClientId() {
        return clientId;
    }

    public String getCode() {
        return code;
    }

    public String getUdid() {
        return udid;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

}
