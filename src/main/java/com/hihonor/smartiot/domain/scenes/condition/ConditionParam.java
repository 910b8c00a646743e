/*
 * Immutable pair of a condition type and its optional JSON parameters, handed to
 * ICondition.evaluate. The NotNull and Nullable marks are static hints and are not checked at
 * construction.
 */
package com.hihonor.smartiot.domain.scenes.condition;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * ConditionParam<br/>
 */
@Keep
public class ConditionParam {
    @NotNull
    private final String type;

    @Nullable
    private final JsonObject param;

    public ConditionParam(@NotNull String type, @Nullable JsonObject param) {
        this.type = type;
        this.param = param;
    }

    @Nullable
    public JsonObject getParam() {
        return param;
    }

    @NotNull
    public String getType() {
        return type;
    }
}
