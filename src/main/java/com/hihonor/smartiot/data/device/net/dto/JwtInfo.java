/*
 * Holds the string under the JSON key jwt in the field mJwtKey; the annotation, not the m-prefixed
 * field name, fixes the key.
 */
package com.hihonor.smartiot.data.device.net.dto;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class JwtInfo {
    @SerializedName("jwt")
    private String mJwtKey;

    public String getJwtKey() {
        return mJwtKey;
    }

    public void setJwtKey(String jwtKey) {
        this.mJwtKey = jwtKey;
    }
}
