/*
 * Describes one trigger of a scene: an id, a type, a version, a JSON parameter object, a category,
 * and conditions kept as a raw JSON string. It is built through the nested Builder, which requires
 * an id and a type. getConditionList parses the stored string into ConditionBo objects through
 * GsonUtil each time it is called, and isValid requires both id and type to be non-empty.
 */
package com.hihonor.smartiot.domain.scenes.entity;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hihonor.smartiot.common.json.GsonUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 触发器
 */
public class TriggerBo {
    @NotNull
    private String id = "";

    @NotNull
    private String type = "";

    /**
     * The initial 1 is overwritten by the constructor with the builder's version, which is 0
     * unless version() is called.
     */
    private int version = 1;

    @Nullable
    private JsonObject params;

    /**
     * Holds the conditions as unparsed JSON text; getConditionList decodes it on demand.
     */
    @Nullable
    private String conditionBo;

    private int category;

    private TriggerBo(Builder builder) {
        setId(builder.id);
        setType(builder.type);
        setVersion(builder.version);
        setParams(builder.params);
        setConditionBo(builder.conditionBo);
        setCategory(builder.category);

    }

    public int getCategory() {
        return category;
    }

    @Nullable
    public String getConditionBo() {
        return conditionBo;
    }

    /**
     * 转为Condition
     *
     * @return 返回Condition
     */
    public List<ConditionBo> getConditionList() {
        // The anonymous TypeToken subclass captures the generic List<ConditionBo> type, so Gson
        // builds elements of that class instead of generic maps.
        Type conditionListDefined = new TypeToken<List<ConditionBo>>() {
        }.getType();
        // The string is parsed again on every call with no caching, so a later setConditionBo is
        // reflected in the next result.
        List<ConditionBo> conditionInfoList = GsonUtil.jsonToType(conditionBo, conditionListDefined);
        return conditionInfoList;
    }

    @NotNull
    public String getId() {
        return id;
    }

    @Nullable
    public JsonObject getParams() {
        return params;
    }

    @NotNull
    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    /**
     * 判断当前触发类型是否合法
     *
     * @return 判断结果
     */
    public boolean isValid() {
        // Both id and type must be non-null and non-empty; TextUtils.isEmpty returns true for
        // either null or "".
        return !TextUtils.isEmpty(type) && !TextUtils.isEmpty(id);
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setConditionBo(@Nullable String conditionBo) {
        this.conditionBo = conditionBo;
    }

    public void setId(@NotNull String id) {
        this.id = id;
    }

    public void setParams(@Nullable JsonObject params) {
        this.params = params;
    }

    public void setType(@NotNull String type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @NotNull
    @Override
    public String toString() {
        // Prints the id under the label eventType, followed by the raw condition string.
        return "TriggerItem(eventType='" + id + "', conditionInfo=" + conditionBo + ")";
    }

    public static final class Builder {
        private final String id;

        private final String type;

        private int version;

        private JsonObject params;

        private String conditionBo;

        private int category;

        public Builder(@NotNull String id, @NotNull String type) {
            this.id = id;
            this.type = type;
        }

        public TriggerBo build() {
            return new TriggerBo(this);
        }

        public Builder category(int category) {
            this.category = category;
            return this;
        }

        /**
         * Stores the raw condition JSON string that the TriggerBo keeps in its conditionBo field.
         */
        public Builder conditionInfo(String val) {
            conditionBo = val;
            return this;
        }

        public Builder params(JsonObject params) {
            this.params = params;
            return this;
        }

        public Builder version(int val) {
            version = val;
            return this;
        }
    }
}
