/*
 * Entity for a precondition with an id, a type, a version and a JSON param, created through
 * Builder. Unlike the other builders here, this one lets id and type be changed after construction
 * through id() and type(), and the last value set wins. A build without version() gives version 0
 * instead of the field default 1, because the constructor copies every builder field.
 */
package com.hihonor.smartiot.domain.scenes.entity;

import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;

public class PreConditionBo {

    @NotNull
    private String id = "";

    @NotNull
    private String type = "";

    private int version = 1;

    /**
     * Null unless a param was given to the builder.
     */
    private JsonObject param;

    private PreConditionBo(Builder builder) {
        setId(builder.id);
        setType(builder.type);
        setVersion(builder.version);
        setParam(builder.param);
    }

    @NotNull
    public String getId() {
        return id;
    }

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

    public void setParam(JsonObject param) {
        this.param = param;
    }

    public void setType(@NotNull String type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }



    public static final class Builder {
        private String id;
        private String type;
        private int version;
        private JsonObject param;

        /**
         * These constructor values are only starting points, since id() and type() may overwrite
         * them before build().
         */
        public Builder(@NotNull String id, @NotNull String type) {
            this.id = id;
            this.type = type;
        }

        @NotNull
        public PreConditionBo build() {
            return new PreConditionBo(this);
        }

        @NotNull
        public Builder id(String id) {
            this.id = id;
            return this;
        }

        @NotNull
        public Builder param(JsonObject param) {
            this.param = param;
            return this;
        }

        @NotNull
        public Builder type(String type) {
            this.type = type;
            return this;
        }

        @NotNull
        public Builder version(int version) {
            this.version = version;
            return this;
        }
    }
}
