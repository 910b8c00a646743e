/*
 * Holds one config resource's sync bookkeeping: its id and name, the last and next sync times, a
 * register status and a further time value, all as plain mutable fields. Instances come either
 * from the no-argument constructor followed by setters, or from Builder. Builder's constructor
 * takes the id, and its build() copies each staged value through the setters.
 */
package com.hihonor.smartiot.domain.config.entity;

import org.jetbrains.annotations.NotNull;

/**
 * Config resource bo.
 */
public class ConfigResourceBo {
    private String configId;
    private String configName;
    private long lastSyncTime;
    private long nextSyncTime;
    private int registerStatus;
    private long time;

    /**
     * Leaves every field at its Java default, so callers fill the object through the setters one
     * by one.
     */
    public ConfigResourceBo() {
    }

    /**
     * Copies the six staged values through the setters, which makes the setters the single path by
     * which builder values land. Any field the builder never set arrives as 0 or null.
     */
    public ConfigResourceBo(Builder builder) {
        setConfigId(builder.configId);
        setConfigName(builder.configName);
        setTime(builder.time);
        setLastSyncTime(builder.lastSyncTime);
        setNextSyncTime(builder.nextSyncTime);
        setRegisterStatus(builder.registerStatus);
    }

    @NotNull
    public String getConfigId() {
        return configId;
    }

    public String getConfigName() {
        return configName;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public long getNextSyncTime() {
        return nextSyncTime;
    }

    public int getRegisterStatus() {
        return registerStatus;
    }

    public long getTime() {
        return time;
    }

    public void setConfigId(@NotNull String configId) {
        this.configId = configId;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public void setNextSyncTime(long nextSyncTime) {
        this.nextSyncTime = nextSyncTime;
    }

    public void setRegisterStatus(int registerStatus) {
        this.registerStatus = registerStatus;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Builder.
     */
    public static final class Builder {
        private final String configId;
        private String configName;
        private long lastSyncTime;
        private long nextSyncTime;
        private int registerStatus;
        private long time;

        /**
         * The id is the only value fixed here and is held in a final field; every other value may
         * be staged in any order, or not at all, before build().
         */
        public Builder(@NotNull String configId) {
            this.configId = configId;
        }

        /**
         * Each call returns a new object from the builder's current values, so one builder can be
         * adjusted and built again without touching earlier results.
         */
        public ConfigResourceBo build() {
            return new ConfigResourceBo(this);
        }

        public Builder configName(String val) {
            configName = val;
            return this;
        }

        public Builder lastSyncTime(long val) {
            lastSyncTime = val;
            return this;
        }

        public Builder nextSyncTime(long val) {
            nextSyncTime = val;
            return this;
        }

        public Builder registerStatus(int val) {
            registerStatus = val;
            return this;
        }

        public Builder time(long val) {
            time = val;
            return this;
        }
    }
}
