// Stand-in for the vendor push SDK's data message bean.
package com.hihonor.push.sdk.bean;

public class DataMessage {
    private final String msgId;

    private final String content;

    public DataMessage(String msgId, String content) {
        this.msgId = msgId;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getMsgId() {
        return msgId;
    }
}
