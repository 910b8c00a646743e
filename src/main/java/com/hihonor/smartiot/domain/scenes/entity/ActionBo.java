/*
 * Domain entity for one scene action, created through Builder with a required id and type. The
 * private constructor copies every builder field through the setters, so builder values replace
 * the field initializers. An action built without enable(true), category or format therefore ends
 * up disabled, with category 0 and a null format. Conditions attached to the action are held as a
 * JSON array string and become ConditionBo objects only when getConditionBoList is called.
 */
package com.hihonor.smartiot.domain.scenes.entity;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hihonor.smartiot.common.json.GsonUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ActionBo {

    @NotNull
    private String id = "";

    /**
     * The default 1 equals ActionCategory.LOCAL, but the constructor always overwrites it with the
     * builder's value.
     */
    private int category = 1;

    @NotNull
    private String type = "";

    private long delayMills;

    private boolean enable = true;

    private int order;

    private int version;

    @Nullable
    private JsonObject param;

    @Nullable
    private String format = "";

    /**
     * Raw JSON text of a ConditionBo list, set through Builder.conditionInfo.
     */
    @Nullable
    private String conditionBo;


    /**
     * Only reachable through Builder.build, which is why every field is taken from the builder.
     */
    private ActionBo(Builder builder) {
        setId(builder.id);
        setType(builder.type);
        setDelayMills(builder.delayMills);
        setOrder(builder.order);
        setEnable(builder.enable);
        setCategory(builder.category);
        setParam(builder.param);
        setFormat(builder.format);
        setVersion(builder.version);
        setConditionBo(builder.conditionBo);
    }

    public int getCategory() {
        return category;
    }

    @Nullable
    public String getConditionBo() {
        return conditionBo;
    }

    /**
     * Parses the stored JSON on each call, so edits to the returned list are not written back to
     * conditionBo.
     */
    public List<ConditionBo> getConditionBoList() {
        return GsonUtil.jsonToType(conditionBo, new TypeToken<List<ConditionBo>>() {
        }.getType());
    }

    public long getDelayMills() {
        return delayMills;
    }

    @Nullable
    public String getFormat() {
        return format;
    }

    @NotNull
    public String getId() {
        return id;
    }

    public int getOrder() {
        return order;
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

    public boolean isEnable() {
        return enable;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setConditionBo(@Nullable String conditionBo) {
        this.conditionBo = conditionBo;
    }

    public void setDelayMills(long delayMills) {
        this.delayMills = delayMills;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setFormat(@Nullable String format) {
        this.format = format;
    }

    public void setId(@NotNull String id) {
        this.id = id;
    }

    public void setOrder(int order) {
        this.order = order;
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
     * id and type are fixed when the builder is created. Every other field starts at the Java
     * default (0, false or null), not at the entity's initializer.
     */
    public static final class Builder {
        private final String id;
        private final String type;
        private int version;
        private long delayMills;
        private int order;
        private boolean enable;
        private int category;
        private JsonObject param;
        private String format;
        private String conditionBo;

        public Builder(@NotNull String id, @NotNull String type) {
            this.id = id;
            this.type = type;
        }

        @NotNull
        public ActionBo build() {
            return new ActionBo(this);
        }

        @NotNull
        public Builder category(int category) {
            this.category = category;
            return this;
        }

        /**
         * Stores the JSON string that getConditionBoList parses later.
         */
        @NotNull
        public Builder conditionInfo(String conditionBo) {
            this.conditionBo = conditionBo;
            return this;
        }

        @NotNull
        public Builder delayMills(long delayMills) {
            this.delayMills = delayMills;
            return this;
        }

        @NotNull
        public Builder enable(boolean enable) {
            this.enable = enable;
            return this;
        }

        @NotNull
        public Builder format(String format) {
            this.format = format;
            return this;
        }

        @NotNull
        public Builder order(int order) {
            this.order = order;
            return this;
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
