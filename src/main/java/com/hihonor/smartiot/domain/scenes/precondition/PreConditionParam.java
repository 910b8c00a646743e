/*
 * Immutable value that carries a pre-condition's type, the scene id and an optional JSON parameter
 * object from PreConditionManager into checkCondition and finishCheck. @Keep stops the Android
 * code shrinker from removing or renaming the class.
 */
package com.hihonor.smartiot.domain.scenes.precondition;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
public class PreConditionParam {
    @NotNull
    private final String type;

    @NotNull
    private final String sceneId;

    @Nullable
    private final JsonObject param;

    public PreConditionParam(@NotNull String type, @NotNull String sceneId, @Nullable JsonObject param) {
        this.type = type;
        this.sceneId = sceneId;
        this.param = param;
    }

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
}
