/*
 * Room entity for the table "pushMessageDeviceCloud": each row holds one push message's ids,
 * business type strings, content and message time. Room reads and writes it through the getters
 * and setters.
 */
package com.hihonor.smartiot.data.push.po;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "pushMessageDeviceCloud")
public class PushMessageDeviceCloudPo {

    /**
     * With autoGenerate, inserting an object whose id is 0 makes Room assign the next row id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String msgId;

    private String notifyID;

    private String businessType;

    private String notifyType;

    private String subBusinessType;

    private String content;

    /**
     * Boxed Long so the column may hold null when no message time is known.
     */
    private Long msgTime;

    public String getBusinessType() {
        return businessType;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getMsgId() {
        return msgId;
    }

    public Long getMsgTime() {
        return msgTime;
    }

    public String getNotifyID() {
        return notifyID;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public String getSubBusinessType() {
        return subBusinessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgTime(Long msgTime) {
        this.msgTime = msgTime;
    }

    public void setNotifyID(String notifyID) {
        this.notifyID = notifyID;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public void setSubBusinessType(String subBusinessType) {
        this.subBusinessType = subBusinessType;
    }
}
