package com.hihonor.smartiot.fusiondesktop.framework.event;

/**
 * This class is send data event with message type and message data
 */
public class SendEvent extends AbstractSendEvent {
    // message data
    private String messageData;

    // message type
    private int messageType;

    /**
     * Gson serializes these fields by name into the outgoing JSON, so keep the names aligned with
     * the receiving side.
     */
    public String getMessageData() {
        return messageData;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageData(String messageData) {
        this.messageData = messageData;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
