/*
 * Holds the string found under the JSON key cloudPubKey in the field mCloudPubKey; the accessors
 * store and return it unchanged.
 */
package com.hihonor.smartiot.data.device.net.dto;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class KeyInfo {
    @SerializedName("cloudPubKey")
    private String mCloudPubKey;

    public String getCloudPubKey() {
        return mCloudPubKey;
    }

    public void setCloudPubKey(String cloudPubKey) {
        this.mCloudPubKey = cloudPubKey;
    }
}
