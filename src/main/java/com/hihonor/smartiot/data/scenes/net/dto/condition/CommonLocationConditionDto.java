/*
 * Location condition tagged "commonLocation" that also records a sub-type string.
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CommonLocationConditionDto extends AbstractCondition {
    @SerializedName("subType")
    private String mSubType;

    /**
     * This is the only constructor, so code creating the object directly must supply the sub-type.
     * That value may be null and is stored as given.
     */
    public CommonLocationConditionDto(String subType) {
        setType("commonLocation");
        mSubType = subType;
    }

    public String getSubType() {
        return mSubType;
    }

    public void setSubType(String subType) {
        mSubType = subType;
    }
}
