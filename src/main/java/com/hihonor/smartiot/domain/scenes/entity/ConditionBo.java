/*
 * Entity for one condition attached to an action, holding an id, a type string, a version and an
 * optional JSON param. It is created through Builder, and the constructor copies every builder
 * field. A condition built without version() therefore gets version 0, not the field default 1.
 * ActionBo.getConditionBoList returns lists of this type.
 */
package com.hihonor.smartiot.domain.scenes.entity;

import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ConditionBo {

    @NotNull
    private String id = "";

    @NotNull
    private String type = "";

    private int version = 1;

    /**
     * Optional JSON parameters; null when the builder's param was not set.
     */
    @Nullable
    private JsonObject param;

    private ConditionBo(Builder builder) {
        setId(builder.id);
        setType(builder.type);
        setVersion(builder.version);
        setParam(builder.param);
    }

    @NotNull
    public String getId() {
        return id;
    }

    @Nullable
    public JsonObject getParam() {
        return param;
    }

    @NotNull
    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public void setId(@NotNull String id) {
        this.id = id;
    }

    public void setParam(@Nullable JsonObject param) {
        this.param = param;
    }

    public void setType(@NotNull String type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }


    /**
     * id and type are fixed at construction; only version and param can be set afterwards.
     */
    public static final class Builder {
        private final String id;
        private final String type;
        private int version;
        private JsonObject param;

        public Builder(@NotNull String id, @NotNull String type) {
            this.id = id;
            this.type = type;
        }

        @NotNull
        public ConditionBo build() {
            return new ConditionBo(this);
        }

        @NotNull
        public Builder param(JsonObject param) {
            this.param = param;
            return this;
        }

        @NotNull
        public Builder version(int version) {
            this.version = version;
            return this;
        }

    }

}
