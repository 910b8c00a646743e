/*
 * Gson deserializer that turns a push condition JSON object into the concrete
 * AbstractPushConditionDto subclass named by its "type" field. deserialize reads that field, then
 * delegates back to the supplied context with the matching class, so Gson itself binds the
 * subclass fields. Input that is not a JSON object, a null context, a missing type, an unknown
 * type or a parse failure each yield null instead of an exception.
 */
package com.hihonor.smartiot.data.push;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.scenes.net.dto.condition.push.AbstractPushConditionDto;
import com.hihonor.smartiot.data.scenes.net.dto.condition.push.AppInstallPushConditionDto;
import com.hihonor.smartiot.data.scenes.net.dto.condition.push.LocationPushConditionDto;
import com.hihonor.smartiot.data.scenes.net.dto.condition.push.TimePushConditionDto;

import java.lang.reflect.Type;

/**
 * Push condition deserializer
 *
 */
public class PushConditionDtoDeserializer implements JsonDeserializer<AbstractPushConditionDto> {
    private static final String TAG = "PushConditionDtoDeserializer";
    private static final String CONDITION_TYPE_TIME = "TIME";
    private static final String CONDITION_TYPE_LOCATION = "LOCATION";
    private static final String CONDITION_TYPE_APP_INSTALL = "APP-INSTALL";

    @Override
    public AbstractPushConditionDto deserialize(
            JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A JSON array, primitive or null element fails the instanceof test, and without a context
        // the delegated deserialization could not run.
        if (!(json instanceof JsonObject) || context == null) {
            return null;
        }
        JsonObject jsonObject = (JsonObject) json;
        String type = GsonUtil.getString(jsonObject, "type");
        if (type == null) {
            return null;
        }
        try {
            AbstractPushConditionDto data = null;
            // Matching is exact and case-sensitive: "APP-INSTALL" selects
            // AppInstallPushConditionDto, while "app-install" falls to default and leaves data
            // null.
            switch (type) {
                case CONDITION_TYPE_TIME:
                    data = context.deserialize(json, TimePushConditionDto.class);
                    break;
                case CONDITION_TYPE_LOCATION:
                    data = context.deserialize(json, LocationPushConditionDto.class);
                    break;
                case CONDITION_TYPE_APP_INSTALL:
                    data = context.deserialize(json, AppInstallPushConditionDto.class);
                    break;
                default:
                    break;
            }
            return data;
        } catch (JsonParseException e) {
            LogUtil.error(TAG, "exp:" + e.getMessage());
            return null;
        }
    }
}
