/*
 * Holds one key/value pair of strings, serialized under the JSON names itemKey and itemValue.
 * Instances are made through the nested Builder, whose public fields the private constructor
 * copies into the object. After that, the setters can still change either value.
 */
package com.hihonor.smartiot.domain.scenes.bean;

import com.google.gson.annotations.SerializedName;

/**
 * BoutiqueMapResponse
 */
public class BoutiqueMapResponse {
    @SerializedName("itemKey")
    private String itemKey;

    @SerializedName("itemValue")
    private String itemValue;

    /**
     * Copies the values through the setters, so the built object keeps no reference to the
     * builder; later builder changes do not reach it.
     */
    private BoutiqueMapResponse(Builder builder) {
        setItemKey(builder.itemKey);
        setItemValue(builder.itemValue);
    }

    public String getItemKey() {
        return itemKey;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    @Override
    public String toString() {
        return "BoutiqueMapResponse{" +
            "itemKey='" + itemKey + '\'' +
            ", itemValue='" + itemValue + '\'' +
            '}';
    }

    /**
     * BoutiqueMapResponse Builder
     */
    public static final class Builder {
        /**
         * Left null unless set, in which case build() produces a response with a null itemKey.
         */
        public String itemKey;
        public String itemValue;

        public Builder() {}

        /**
         * 把itemKey放到Builder里面
         *
         * @param itemKey 要放的itemKey
         * @return Builder本身
         */
        public Builder itemKey(String itemKey) {
            this.itemKey = itemKey;
            return this;
        }

        /**
         * 把itemValue放到Builder里面
         *
         * @param itemValue 要放的itemValue
         * @return Builder本身
         */
        public Builder itemValue(String itemValue) {
            this.itemValue = itemValue;
            return this;
        }

        /**
         * 创建一个BoutiqueMapResponse
         *
         * @return BoutiqueMapResponse对象
         */
        public BoutiqueMapResponse build() {
            return new BoutiqueMapResponse(this);
        }
    }
}
