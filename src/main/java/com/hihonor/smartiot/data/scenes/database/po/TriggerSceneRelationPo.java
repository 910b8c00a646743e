/*
 * Maps the triggerSceneRelation Room table, linking a trigger, identified by its type and id
 * together, to a scene.
 */
package com.hihonor.smartiot.data.scenes.database.po;

import androidx.annotation.Keep;
import androidx.room.Entity;

import org.jetbrains.annotations.NotNull;

/**
 * The key covers all three columns, so type T with trigger X can link scenes S1 and S2 as two
 * rows, and the same id under another type counts as a separate trigger. The table stores no other
 * data.
 */
@Keep
@Entity(tableName = "triggerSceneRelation", primaryKeys = {"triggerType", "triggerId", "sceneId"})
public class TriggerSceneRelationPo {
    @NotNull
    private String triggerType;

    @NotNull
    private String triggerId;

    @NotNull
    private String sceneId;

    public TriggerSceneRelationPo(@NotNull String triggerType, @NotNull String triggerId, @NotNull String sceneId) {
        this.triggerType = triggerType;
        this.triggerId = triggerId;
        this.sceneId = sceneId;
    }

    @NotNull
    public String getSceneId() {
        return sceneId;
    }

    @NotNull
    public String getTriggerId() {
        return triggerId;
    }

    @NotNull
    public String getTriggerType() {
        return triggerType;
    }

    public void setSceneId(@NotNull String sceneId) {
        this.sceneId = sceneId;
    }

    public void setTriggerId(@NotNull String triggerId) {
        this.triggerId = triggerId;
    }

    public void setTriggerType(@NotNull String triggerType) {
        this.triggerType = triggerType;
    }
}
