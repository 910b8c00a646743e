/*
 * Holds one scene as a row of the Room scene table, keyed by sceneId, with its precondition,
 * trigger, condition and action data kept as strings next to group, account, executor and business
 * fields. Instances come either from the public no-argument constructor plus setters or from
 * Builder, whose build passes every collected value through those same setters. Other tables refer
 * to a scene only by a matching sceneId string, since no foreign keys are declared.
 */
package com.hihonor.smartiot.data.scenes.database.po;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

@Keep
@Entity(tableName = "scene")
public class ScenePo {
    /**
     * Starts non-null so the key column has a value before setSceneId runs; every Builder build
     * overwrites it.
     */
    @PrimaryKey
    @NotNull
    private String sceneId = "";

    private String groupId;

    private String accountId;

    private String executorId;

    private String subBusinessCode;

    private String subBusinessType;

    private String name;

    private String preConditionInfo;

    private String triggerInfo;

    private String conditionInfo;

    private String actionInfo;

    /**
     * Stays false unless setEnable or Builder.setEnable2 sets it.
     */
    private boolean enable;

    /**
     * Stays 0 when neither setAutoExecuteTime nor setAutoExecuteTime2 is used.
     */
    private int autoExecuteTime;

    private String callerInfo;

    /**
     * Creates a scene with every field at its default, to be filled in through the setters without
     * Builder.
     */
    public ScenePo() {
    }

    /**
     * Copies all fourteen Builder fields through the matching setters, including callerInfo, which
     * Builder exposes only as a public field. Because the values are copied, later changes to the
     * Builder do not affect this object.
     */
    private ScenePo(Builder builder) {
        setSceneId(builder.sceneId);
        setGroupId(builder.groupId);
        setEnable(builder.enable);
        setName(builder.name);
        setAccountId(builder.accountId);
        setExecutorId(builder.executorId);
        setSubBusinessCode(builder.subBusinessCode);
        setSubBusinessType(builder.subBusinessType);
        setAutoExecuteTime(builder.autoExecuteTime);
        setCallerInfo(builder.callerInfo);
        setPreConditionInfo(builder.preConditionInfo);
        setTriggerInfo(builder.triggerInfo);
        setConditionInfo(builder.conditionInfo);
        setActionInfo(builder.actionInfo);
    }

    public String getAccountId() {
        return accountId;
    }

    public String getActionInfo() {
        return actionInfo;
    }

    public int getAutoExecuteTime() {
        return autoExecuteTime;
    }

    public String getCallerInfo() {
        return callerInfo;
    }

    public String getConditionInfo() {
        return conditionInfo;
    }

    public String getExecutorId() {
        return executorId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getPreConditionInfo() {
        return preConditionInfo;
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

    public String getTriggerInfo() {
        return triggerInfo;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setActionInfo(String actionInfo) {
        this.actionInfo = actionInfo;
    }

    public void setAutoExecuteTime(int autoExecuteTime) {
        this.autoExecuteTime = autoExecuteTime;
    }

    public void setCallerInfo(String callerInfo) {
        this.callerInfo = callerInfo;
    }

    public void setConditionInfo(String conditionInfo) {
        this.conditionInfo = conditionInfo;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreConditionInfo(String preConditionInfo) {
        this.preConditionInfo = preConditionInfo;
    }

    public void setSceneId(@NotNull String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSubBusinessCode(String subBusinessCode) {
        this.subBusinessCode = subBusinessCode;
    }

    public void setSubBusinessType(String subBusinessType) {
        this.subBusinessType = subBusinessType;
    }

    public void setTriggerInfo(String triggerInfo) {
        this.triggerInfo = triggerInfo;
    }

    /**
     * Collects scene values before a ScenePo is created. sceneId is fixed in the constructor,
     * while every other field is public and can be set directly or through the chainable methods
     * ending in 2, each of which returns this builder.
     */
    public static final class Builder {
        public String groupId;
        public boolean enable;
        public int autoExecuteTime;
        public String callerInfo;
        public String preConditionInfo;
        public String triggerInfo;
        public String conditionInfo;
        public String actionInfo;
        public String name;
        public String accountId;
        public String executorId;
        public String subBusinessCode;
        public String subBusinessType;
        /**
         * Final, so one Builder always produces scenes with the same id; building twice yields two
         * separate objects that share it.
         */
        public final String sceneId;

        public Builder(String sceneId) {
            this.sceneId = sceneId;
        }

        /**
         * Safe to call more than once; each call creates a new ScenePo from the current field
         * values. For example, build, setName2("b"), build gives two objects whose names differ
         * while every other field matches.
         */
        public ScenePo build() {
            return new ScenePo(this);
        }

        /**
         * Example chain: new Builder(id).setName2(n).setEnable2(true).build() yields a scene with
         * that id and name n, enabled, with every other field left null or 0.
         */
        public Builder setActionInfo2(String actionInfo) {
            this.actionInfo = actionInfo;
            return this;
        }

        public Builder setAccountId2(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public Builder setAutoExecuteTime2(int autoExecuteTime) {
            this.autoExecuteTime = autoExecuteTime;
            return this;
        }

        public Builder setConditionInfo2(String conditionInfo) {
            this.conditionInfo = conditionInfo;
            return this;
        }

        public Builder setEnable2(boolean enable) {
            this.enable = enable;
            return this;
        }

        public Builder setExecutorId2(String executorId) {
            this.executorId = executorId;
            return this;
        }

        public Builder setGroupId2(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setName2(String name) {
            this.name = name;
            return this;
        }

        public Builder setPreConditionInfo2(String preConditionInfo) {
            this.preConditionInfo = preConditionInfo;
            return this;
        }

        public Builder setSubBusinessCode2(String subBusinessCode) {
            this.subBusinessCode = subBusinessCode;
            return this;
        }

        public Builder setSubBusinessType2(String subBusinessType) {
            this.subBusinessType = subBusinessType;
            return this;
        }

        public Builder setTriggerInfo2(String triggerInfo) {
            this.triggerInfo = triggerInfo;
            return this;
        }
    }
}
