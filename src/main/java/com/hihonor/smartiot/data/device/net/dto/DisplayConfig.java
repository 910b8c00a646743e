/*
 * Gson model that pairs a product id with a list of QuickMenu entries. The list is stored and
 * returned as the same reference, and it is null when the quickmenu key is missing.
 */
package com.hihonor.smartiot.data.device.net.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DisplayConfig {
    @SerializedName("prdId")
    private String prdId;

    @SerializedName("quickmenu")
    private List<QuickMenu> quickmenu;

    @SerializedName("prdId")
    public String getPrdId() {
        return prdId;
    }

    @SerializedName("quickmenu")
    public List<QuickMenu> getQuickmenu() {
        return quickmenu;
    }

    @SerializedName("prdId")
    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    @SerializedName("quickmenu")
    public void setQuickMenu(List<QuickMenu> quickMenu) {
        quickmenu = quickMenu;
    }
}
