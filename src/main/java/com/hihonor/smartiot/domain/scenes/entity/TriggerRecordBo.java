/*
 * Records one trigger firing as a plain mutable bean: the scene id, the trigger type and key, an
 * integer status and a timestamp, each with a getter and setter and no other logic.
 */
package com.hihonor.smartiot.domain.scenes.entity;

/**
 * 触发器触发记录
 */
public class TriggerRecordBo {
    /**
     * The strings start empty and the status starts at 0, so a fresh record has no null fields;
     * the timestamp starts at 0 as well.
     */
    private String sceneId = "";

    private String triggerType = "";

    private String triggerKey = "";

    private int status = 0;

    private long timestamp;

    public String getSceneId() {
        return sceneId;
    }

    public int getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTriggerKey() {
        return triggerKey;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTriggerKey(String triggerKey) {
        this.triggerKey = triggerKey;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }
}
