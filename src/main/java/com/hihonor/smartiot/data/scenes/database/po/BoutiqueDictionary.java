/*
 * Maps the boutiqueDictionary Room table, a plain key-value store where each boutiqueKey
 * identifies exactly one row and boutiqueValue holds its text.
 */
package com.hihonor.smartiot.data.scenes.database.po;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

@Keep
@Entity(tableName = "boutiqueDictionary")
public class BoutiqueDictionary {
    /**
     * The key starts with a non-null value, so the non-null primary key column is never null on a
     * freshly created instance, even before setBoutiqueKey runs.
     */
    @PrimaryKey
    @NotNull
    private String boutiqueKey = "";
    private String boutiqueValue;

    @NotNull
    public String getBoutiqueKey() {
        return boutiqueKey;
    }

    public String getBoutiqueValue() {
        return boutiqueValue;
    }

    public void setBoutiqueKey(@NotNull String boutiqueKey) {
        this.boutiqueKey = boutiqueKey;
    }

    public void setBoutiqueValue(String boutiqueValue) {
        this.boutiqueValue = boutiqueValue;
    }
}
