/*
 * Gson wrapper around a single SwitchInfo under the key switchInfo; the value is null when the key
 * is missing.
 */
package com.hihonor.smartiot.data.device.net.dto;

import com.google.gson.annotations.SerializedName;

public class QuickMenu {
    @SerializedName("switchInfo")
    private SwitchInfo switchInfo;

    @SerializedName("switchInfo")
    public SwitchInfo getSwitchInfo() {
        return switchInfo;
    }

    @SerializedName("switchInfo")
    public void setSwitchInfo(SwitchInfo switchInfo) {
        this.switchInfo = switchInfo;
    }
}
