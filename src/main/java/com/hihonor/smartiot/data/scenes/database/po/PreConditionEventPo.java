/*
 * Maps the preConditionEvent Room table, linking an event type to a scene together with an
 * optional param string.
 */
package com.hihonor.smartiot.data.scenes.database.po;

import androidx.annotation.Keep;
import androidx.room.Entity;

import org.jetbrains.annotations.NotNull;

@Keep
@Entity(tableName = "preConditionEvent", primaryKeys = {"eventType", "sceneId"})
public class PreConditionEventPo {
    @NotNull
    private String eventType;

    @NotNull
    private String sceneId;

    // Param is not part of the key, so each eventType and sceneId pair carries a single param. The
    // same event type on scenes A and B gives two rows, each with its own param.
    private String param;

    public PreConditionEventPo(@NotNull String eventType, @NotNull String sceneId, String param) {
        this.eventType = eventType;
        this.sceneId = sceneId;
        this.param = param;
    }

    @NotNull
    public String getEventType() {
        return eventType;
    }

    public String getParam() {
        return param;
    }

    @NotNull
    public String getSceneId() {
        return sceneId;
    }

    public void setEventType(@NotNull String eventType) {
        this.eventType = eventType;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setSceneId(@NotNull String sceneId) {
        this.sceneId = sceneId;
    }
}
