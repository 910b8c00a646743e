/*
 * Base for condition objects received over push. Gson deserializes them through
 * PushConditionDtoDeserializer, named in the class annotation. Each subclass reads the raw meta
 * object to build an AbstractCondition, and the type string and meta JSON are stored as received.
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition.push;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.data.push.PushConditionDtoDeserializer;
import com.hihonor.smartiot.data.scenes.net.dto.condition.AbstractCondition;

/**
 * push端条件对象
 */
@Keep
@JsonAdapter(PushConditionDtoDeserializer.class)
public abstract class AbstractPushConditionDto {
    @SerializedName("type")
    public String mType;
    @SerializedName("meta")
    public JsonObject mMeta;

    /**
     * Returns null when meta does not yield a usable condition, so callers must handle a null
     * result.
     */
    @Nullable
    public abstract AbstractCondition convertToAbstractCondition();

    public JsonObject getMeta() {
        return mMeta;
    }

    public String getType() {
        return mType;
    }

    public void setMeta(JsonObject meta) {
        mMeta = meta;
    }

    public void setType(String type) {
        mType = type;
    }
}
