/*
 * Carries a trigger type and its JSON condition into the ITrigger methods, with final fields and
 * an id derived once at construction; a null JSON is replaced by an empty object.
 */
package com.hihonor.smartiot.domain.scenes.trigger;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;

@Keep
public class TriggerParam {

    @NotNull
    private final String mType;

    @NotNull
    private final JsonObject mParam;

    @NotNull
    private final String mId;

    public TriggerParam(@NotNull String type, JsonObject param) {
        mType = type;
        if (param == null) {
            param = new JsonObject();
        }
        mParam = param;
        // Type joined with the hash of the JSON text. Example: type "manual" with {} gives
        // "manual_3938". The id is fixed here, so later changes to the held JsonObject do not
        // update it.
        mId = type + "_" + param.toString().hashCode();
    }

    @NotNull
    public String getId() {
        return mId;
    }

    @NotNull
    public JsonObject getParam() {
        return mParam;
    }

    @NotNull
    public String getType() {
        return mType;
    }
}
