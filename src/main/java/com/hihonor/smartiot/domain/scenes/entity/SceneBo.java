/*
 * Holds one scene as a mutable business object: its id, group, name, enable flag, account and
 * executor ids, an auto-execute time, a sub-business code and type, and four lists of
 * pre-conditions, triggers, conditions and actions. Instances come from the nested Builder, which
 * takes the scene id up front and collects the other values. build() hands the builder to the
 * private constructor, which copies each value in through the public setters. The four list
 * getters turn a null list into an empty one, so callers can iterate without a null check, and
 * isValid looks only at the scene id.
 */
package com.hihonor.smartiot.domain.scenes.entity;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 场景业务对象
 */
public class SceneBo {
    /**
     * Starts as the empty string, but the constructor always overwrites it with the builder's id,
     * which may itself be null despite the annotation.
     */
    @NotNull
    private String sceneId = "";

    @Nullable
    private String groupId;

    @Nullable
    private String name;

    private boolean enable;

    @Nullable
    private String accountId;

    @Nullable
    private String executorId;

    /**
     * Stays 0 when the builder's autoExecuteTime is never called.
     */
    private int autoExecuteTime;

    private String subBusinessCode;

    private String subBusinessType;

    /**
     * May be null when the builder never set it; the getter maps null to an empty list.
     */
    private List<PreConditionBo> preConditionBoList;

    private List<TriggerBo> triggerBoList;

    private List<ConditionBo> conditionBoList;

    private List<ActionBo> actionBoList;

    /**
     * Copies every builder value through the setters, so any value not set on the builder takes
     * the builder's default rather than this class's initialisers: null for strings and lists,
     * false and 0. For example, a builder given only a scene id yields enable false,
     * autoExecuteTime 0 and null lists.
     */
    private SceneBo(Builder builder) {
        setSceneId(builder.sceneId);
        setGroupId(builder.groupId);
        setEnable(builder.enable);
        setName(builder.name);
        setAccountId(builder.accountId);
        setExecutorId(builder.executorId);
        setSubBusinessCode(builder.subBusinessCode);
        setSubBusinessType(builder.subBusinessType);
        setAutoExecuteTime(builder.autoExecuteTime);
        setPreConditionBoList(builder.preConditionBoList);
        setTriggerBoList(builder.triggerBoList);
        setConditionBoList(builder.conditionBoList);
        setActionBoList(builder.actionBoList);
    }

    /**
     * 判断场景是否合法
     *
     * @return 判断结果
     */
    public boolean isValid() {
        // TextUtils.isEmpty counts both null and "" as empty, so a scene built with either is
        // invalid; no other field is checked.
        return !TextUtils.isEmpty(sceneId);
    }

    @Nullable
    public String getAccountId() {
        return accountId;
    }

    @NotNull
    public List<ActionBo> getActionBoList() {
        // When unset this returns Collections.emptyList(), which is immutable, so adding to the
        // result throws UnsupportedOperationException. When set, the stored list itself is
        // returned, so changes made through it show up in this object.
        return actionBoList == null ? Collections.emptyList() : actionBoList;
    }

    public int getAutoExecuteTime() {
        return autoExecuteTime;
    }

    public List<ConditionBo> getConditionBoList() {
        return conditionBoList == null ? Collections.emptyList() : conditionBoList;
    }

    @Nullable
    public String getExecutorId() {
        return executorId;
    }

    @Nullable
    public String getGroupId() {
        return groupId;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public List<PreConditionBo> getPreConditionBoList() {
        return preConditionBoList == null ? Collections.emptyList() : preConditionBoList;
    }

    @NotNull
    public String getSceneId() {
        return sceneId;
    }

    public String getSubBusinessCode() {
        return subBusinessCode;
    }

    public String getSubBusinessType() {
        return subBusinessType;
    }

    public List<TriggerBo> getTriggerBoList() {
        return triggerBoList == null ? Collections.emptyList() : triggerBoList;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAccountId(@Nullable String accountId) {
        this.accountId = accountId;
    }

    public void setActionBoList(List<ActionBo> actionBoList) {
        this.actionBoList = actionBoList;
    }

    public void setAutoExecuteTime(int autoExecuteTime) {
        this.autoExecuteTime = autoExecuteTime;
    }

    public void setConditionBoList(List<ConditionBo> conditionBoList) {
        this.conditionBoList = conditionBoList;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setExecutorId(@Nullable String executorId) {
        this.executorId = executorId;
    }

    public void setGroupId(@Nullable String groupId) {
        this.groupId = groupId;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public void setPreConditionBoList(List<PreConditionBo> preConditionBoList) {
        this.preConditionBoList = preConditionBoList;
    }

    /**
     * The annotation is not enforced here; a null is stored as given and then makes isValid return
     * false.
     */
    public void setSceneId(@NotNull String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSubBusinessCode(String subBusinessCode) {
        this.subBusinessCode = subBusinessCode;
    }

    public void setSubBusinessType(String subBusinessType) {
        this.subBusinessType = subBusinessType;
    }

    public void setTriggerBoList(List<TriggerBo> triggerBoList) {
        this.triggerBoList = triggerBoList;
    }

    /**
     * Collects the values for a SceneBo. Each chained method stores its argument and returns this
     * builder, so calls can be strung together before build().
     */
    public static final class Builder {
        /**
         * The only value the builder requires; it is fixed when the builder is made.
         */
        private final String sceneId;

        private String groupId;

        private String name;

        private boolean enable;

        private String accountId;

        private String executorId;

        private int autoExecuteTime;

        private String subBusinessCode;

        private String subBusinessType;

        private List<PreConditionBo> preConditionBoList;

        private List<TriggerBo> triggerBoList;

        private List<ConditionBo> conditionBoList;

        private List<ActionBo> actionBoList;

        public Builder(@NotNull String sceneId) {
            this.sceneId = sceneId;
        }

        public Builder accountId(String val) {
            accountId = val;
            return this;
        }

        public Builder actionBoList(List<ActionBo> val) {
            actionBoList = val;
            return this;
        }

        public Builder autoExecuteTime(int val) {
            autoExecuteTime = val;
            return this;
        }

        /**
         * Each call makes a new SceneBo from the builder's current values. The lists are passed by
         * reference, so two objects built from one builder share the same list instances.
         */
        public SceneBo build() {
            return new SceneBo(this);
        }

        public Builder conditionBoList(List<ConditionBo> val) {
            conditionBoList = val;
            return this;
        }

        public Builder enable(boolean val) {
            enable = val;
            return this;
        }

        public Builder executorId(String val) {
            executorId = val;
            return this;
        }

        public Builder groupId(String val) {
            groupId = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder preConditionBoList(List<PreConditionBo> val) {
            preConditionBoList = val;
            return this;
        }

        public Builder subBusinessCode(String val) {
            subBusinessCode = val;
            return this;
        }

        public Builder subBusinessType(String val) {
            subBusinessType = val;
            return this;
        }

        public Builder triggerBoList(List<TriggerBo> val) {
            triggerBoList = val;
            return this;
        }
    }
}
