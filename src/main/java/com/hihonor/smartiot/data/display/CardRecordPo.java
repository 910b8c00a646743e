/*
 * Holds one row of the cardRecord table as a plain mutable object that Room's generated DAO fills
 * through its setters and reads through its getters. The String fields may be null and map to
 * nullable TEXT columns, while the int and long fields map to INTEGER columns that always hold a
 * value. @Keep stops shrinking tools from removing or renaming the members this mapping relies on.
 */
package com.hihonor.smartiot.data.display;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "cardRecord")
public class CardRecordPo {
    private String cardId;
    /**
     * Leave this at 0 on a new object so the insert SQL turns it into NULL and SQLite generates
     * the id. After insertRecord, the new value is available only as the returned rowid; it is not
     * written back into this object.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int perExposureTime;
    private String recordAction;
    private String removeReason;
    private String subBusinessWidgetId;
    private long timestamp;
    private int totalExposureTime;
    private String touch;

    public String getCardId() {
        return this.cardId;
    }

    public int getId() {
        return this.id;
    }

    public int getPerExposureTime() {
        return this.perExposureTime;
    }

    public String getRecordAction() {
        return this.recordAction;
    }

    public String getRemoveReason() {
        return this.removeReason;
    }

    public String getSubBusinessWidgetId() {
        return this.subBusinessWidgetId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getTotalExposureTime() {
        return this.totalExposureTime;
    }

    public String getTouch() {
        return this.touch;
    }

    public void setCardId(String str) {
        this.cardId = str;
    }

    public void setId(int i) {
        this.id = i;
    }

    public void setPerExposureTime(int i) {
        this.perExposureTime = i;
    }

    public void setRecordAction(String str) {
        this.recordAction = str;
    }

    public void setRemoveReason(String str) {
        this.removeReason = str;
    }

    public void setSubBusinessWidgetId(String str) {
        this.subBusinessWidgetId = str;
    }

    public void setTimestamp(long j) {
        this.timestamp = j;
    }

    public void setTotalExposureTime(int i) {
        this.totalExposureTime = i;
    }

    public void setTouch(String str) {
        this.touch = str;
    }
}
