/*
 * Location trigger payload, typed "pushMessageLocation", that adds one location string to the
 * inherited switches.
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PushMessageLocationTriggerDto extends AbstractLocationTriggerDto {
    /**
     * Gson reads and writes this field as "location", and Jackson reaches the same name through
     * getLocation and setLocation.
     */
    @SerializedName("location")
    private String mLocation;

    {
        setType("pushMessageLocation");
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }
}
