/*
 * Three strings keyed on, off and path, stored and returned unchanged. Nothing checks that on
 * differs from off or that path is set.
 */
package com.hihonor.smartiot.data.device.net.dto;

import com.google.gson.annotations.SerializedName;

// 开关信息类
public class SwitchInfo {
    /**
     * A missing key leaves the matching field null.
     */
    @SerializedName("off")
    private String off;

    @SerializedName("on")
    private String on;

    @SerializedName("path")
    private String path;

    @SerializedName("off")
    public String getOff() {
        return off;
    }

    @SerializedName("on")
    public String getOn() {
        return on;
    }

    @SerializedName("path")
    public String getPath() {
        return path;
    }

    @SerializedName("off")
    public void setOff(String off) {
        this.off = off;
    }

    @SerializedName("on")
    public void setOn(String on) {
        this.on = on;
    }

    @SerializedName("path")
    public void setPath(String path) {
        this.path = path;
    }
}
