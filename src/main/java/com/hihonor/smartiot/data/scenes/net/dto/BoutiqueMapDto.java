package com.hihonor.smartiot.data.scenes.net.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One boutique dictionary entry as the scene cloud returns it.
 */
public class BoutiqueMapDto {
    @SerializedName("itemKey")
    private String itemKey;

    @SerializedName("itemValue")
    private String itemValue;

    public String getItemKey() {
        return itemKey;
    }

    public String getItemValue() {
        return itemValue;
    }
}
