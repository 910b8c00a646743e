/*
 * Gson deserializer that picks a concrete push-trigger DTO from the JSON "type" field. For
 * "LOCATION" it hands the same element back to the context as LocationPushTriggerDto, and for any
 * other type it returns null. It also returns null when the element is not a JSON object, the
 * context is null, no type string is read, or parsing throws, in which case the error is logged.
 */
package com.hihonor.smartiot.data.push;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.scenes.net.dto.trigger.push.AbstractPushTriggerDto;
import com.hihonor.smartiot.data.scenes.net.dto.trigger.push.LocationPushTriggerDto;

import java.lang.reflect.Type;

public class PushTriggerDtoDeserializer implements JsonDeserializer<AbstractPushTriggerDto> {
    private static final String TAG = "PushTriggerDtoDeserializer";
    private static final String LOCATION = "LOCATION";
    private static final String FIELD_TYPE = "type";

    @Override
    public AbstractPushTriggerDto deserialize(
            JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        if (!(json instanceof JsonObject) || context == null) {
            return null;
        }
        String type = GsonUtil.getString((JsonObject) json, FIELD_TYPE);
        if (type == null) {
            return null;
        }

        AbstractPushTriggerDto dto = null;
        try {
            // The match is case-sensitive, so a type such as "location" falls to the default
            // branch and yields null.
            switch (type) {
                case LOCATION:
                    dto = context.deserialize(json, LocationPushTriggerDto.class);
                    break;
                default:
                    break;
            }
        } catch (JsonParseException exp) {
            LogUtil.error(TAG, "exp:" + exp.getMessage());
        }
        return dto;
    }
}
