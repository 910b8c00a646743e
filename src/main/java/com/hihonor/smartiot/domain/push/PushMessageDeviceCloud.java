/*
 * Gson-bound envelope of a pushed message: each field maps to the JSON key named in
 * @SerializedName, including the capitalized "notifyID". The payload stays as an unparsed string
 * in content. msgTime is a boxed Long, so it is null rather than 0 when the key is absent. Setters
 * let the envelope be built or changed in code too.
 */
package com.hihonor.smartiot.domain.push;

import com.google.gson.annotations.SerializedName;

public class PushMessageDeviceCloud {
    @SerializedName("msgId")
    private String msgId;
    @SerializedName("notifyID")
    private String notifyID;
    @SerializedName("notifyType")
    private String notifyType;
    @SerializedName("msgTime")
    private Long msgTime;
    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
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

    public void setContent(String content) {
        this.content = content;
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
}
