/*
 * Maps the triggerActionRelation Room table, each row pairing a triggerId with an action string.
 * Both columns form the key, so one trigger can have many actions, but each pairing is stored
 * once.
 */
package com.hihonor.smartiot.data.scenes.database.po;

import androidx.annotation.Keep;
import androidx.room.Entity;

import org.jetbrains.annotations.NotNull;

@Keep
@Entity(tableName = "triggerActionRelation", primaryKeys = {"triggerId", "action"})
public class TriggerActionRelationPo {
    @NotNull
    private String triggerId;

    @NotNull
    private String action;

    // Both arguments become key columns and must be non-null.
    public TriggerActionRelationPo(@NotNull String triggerId, @NotNull String action) {
        this.triggerId = triggerId;
        this.action = action;
    }

    @NotNull
    public String getAction() {
        return action;
    }

    @NotNull
    public String getTriggerId() {
        return triggerId;
    }

    public void setAction(@NotNull String action) {
        this.action = action;
    }

    public void setTriggerId(@NotNull String triggerId) {
        this.triggerId = triggerId;
    }
}
