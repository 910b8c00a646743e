// Stand-in for the vendor push SDK's data message: a message id and its content string.
package com.hihonor.push.sdk.bean;

public class DataMessage {
    private final String msgId;

    private final String data;

    public DataMessage(String msgId, String data) {
        this.msgId = msgId;
        this.data = data;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getData() {
        return data;
    }
}
