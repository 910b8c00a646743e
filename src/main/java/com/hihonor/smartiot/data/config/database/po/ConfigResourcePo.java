/*
 * Describes one row of the configResource table, keyed by configId, with a name, a cycle time,
 * last and next sync times and a register status. The DAO fills rows through the no-argument
 * constructor and setters. Other code builds instances through the nested Builder: its constructor
 * takes the id, its chained setters fill the rest, and build copies everything into a new row
 * object.
 */
package com.hihonor.smartiot.data.config.database.po;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

/**
 * Config resource entity.
 */
@Entity(tableName = "configResource")
@Keep
public class ConfigResourcePo {

    /**
     * Primary key. It starts as an empty string, so a row made by the no-argument constructor has
     * a non-null id until setConfigId replaces it.
     */
    @PrimaryKey
    @NotNull
    private String configId = "";

    private String configName;

    /**
     * Cycle time, kept here as a raw number with no unit conversion.
     */
    private long time;

    private long lastSyncTime;

    private long nextSyncTime;

    /**
     * Stored as an int; the DAO's sync time update writes 0 here.
     */
    private int registerStatus;

    /**
     * Constructor
     */
    public ConfigResourcePo() {
    }

    /**
     * Copies each builder field through the setters; fields the builder never set stay at null or
     * 0.
     */
    public ConfigResourcePo(Builder builder) {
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

    public void setConfigId(@NotNull String configId) {
        this.configId = configId;
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public long getNextSyncTime() {
        return nextSyncTime;
    }

    public void setNextSyncTime(long nextSyncTime) {
        this.nextSyncTime = nextSyncTime;
    }

    public int getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(int registerStatus) {
        this.registerStatus = registerStatus;
    }

    /**
     * Config resource builder
     */
    public static final class Builder {
        /**
         * Final and set only by the constructor, so every built row carries the id given to the
         * builder.
         */
        private final String configId;
        private String configName;
        private long time;
        private long lastSyncTime;
        private long nextSyncTime;
        private int registerStatus;

        /**
         * Constructor
         *
         * @param configId index of configuration
         */
        public Builder(@NotNull String configId) {
            this.configId = configId;
        }

        /**
         * Set config name
         *
         * @param configName name of configuration
         * @return builder
         */
        public Builder configName(String configName) {
            this.configName = configName;
            return this;
        }

        /**
         * Set time
         *
         * @param time cycle time
         * @return builder
         */
        public Builder time(long time) {
            this.time = time;
            return this;
        }

        /**
         * Set last sync time
         *
         * @param lastSyncTime last sync time
         * @return builder
         */
        public Builder lastSyncTime(long lastSyncTime) {
            this.lastSyncTime = lastSyncTime;
            return this;
        }

        /**
         * Set next sync time
         *
         * @param nextSyncTime next sync time
         * @return builder
         */
        public Builder nextSyncTime(long nextSyncTime) {
            this.nextSyncTime = nextSyncTime;
            return this;
        }

        /**
         * Set registerStatus
         *
         * @param registerStatus registerStatus
         * @return builder
         */
        public Builder registerStatus(int registerStatus) {
            this.registerStatus = registerStatus;
            return this;
        }

        /**
         * Build {@link ConfigResourcePo}
         *
         * @return {@link ConfigResourcePo}
         */
        public ConfigResourcePo build() {
            // Each call creates a new row object, so one builder can produce several rows with the
            // same values.
            return new ConfigResourcePo(this);
        }
    }

}
