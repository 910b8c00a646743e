/*
 * Base for triggers carried in push messages: Gson reads the raw "type" string and keeps "meta" as
 * an untyped JsonObject, with deserialization of this type routed through
 * PushTriggerDtoDeserializer. Each subclass parses mMeta itself in convertToAbstractTrigger, and
 * SceneMapper.toTriggerBoFromPush turns a non-null result into a TriggerBo.
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger.push;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.data.push.PushTriggerDtoDeserializer;
import com.hihonor.smartiot.data.scenes.net.dto.trigger.AbstractTrigger;

/**
 * push触发器dto基类
 *
 */
@Keep
@JsonAdapter(PushTriggerDtoDeserializer.class)
public abstract class AbstractPushTriggerDto {
    @SerializedName("type")
    public String mType;

    /**
     * Left unparsed here so each subclass can bind it to its own layout.
     */
    @SerializedName("meta")
    public JsonObject mMeta;

    /**
     * 转换为AbstractTrigger
     *
     * @return AbstractTrigger对象，配置无效时为null
     */
    @Nullable
    abstract public AbstractTrigger convertToAbstractTrigger();

    public String getType() {
        return mType;
    }

    public JsonObject getMeta() {
        return mMeta;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setMeta(JsonObject meta) {
        mMeta = meta;
    }
}
