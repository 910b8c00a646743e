/*
 * Records one trigger occurrence per row in the triggerRecord Room table, holding the scene, event
 * key, trigger type and key, a status code and a timestamp.
 */
package com.hihonor.smartiot.data.scenes.database.po;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "triggerRecord")
public class TriggerRecordPo {
    /**
     * Room assigns this key on insert while it is 0, so a new record left at the default id gets
     * the next generated value, such as 1 for the first row of an empty table.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String sceneId = "";

    private String eventKey = "";

    private String triggerType = "";

    private String triggerKey = "";

    /**
     * Neither status nor timestamp is set by any constructor, so a record saved without the
     * setters stores 0 for both.
     */
    private int status = 0;

    private long timestamp;

    public String getEventKey() {
        return eventKey;
    }

    public int getId() {
        return id;
    }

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

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public void setId(int id) {
        this.id = id;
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
