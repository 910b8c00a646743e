/*
 * Holds one action: its type, version, optional JSON parameters and scene id. ActionManager stores
 * it through Gson as JSON and reads it back, and @Keep preserves its field names for that.
 */
package com.hihonor.smartiot.domain.scenes.action;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * the action param
 *
 */
@Keep
public class ActionParam {
    @NotNull
    private final String type;

    private final int version;

    @Nullable
    private final JsonObject param;

    @NotNull
    private final String sceneId;

    /**
     * The nullability annotations are not checked here or by Gson, so a deserialised instance can
     * still carry null fields.
     */
    public ActionParam(@NotNull String type, int version, @Nullable JsonObject param, @NotNull String sceneId) {
        this.type = type;
        this.version = version;
        this.param = param;
        this.sceneId = sceneId;
    }

    /**
     * Returns the live object rather than a copy, so ActionManager's addProperty calls change this
     * instance's parameters.
     */
    @Nullable
    public JsonObject getParam() {
        return param;
    }

    @NotNull
    public String getSceneId() {
        return sceneId;
    }

    @NotNull
    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }
}
