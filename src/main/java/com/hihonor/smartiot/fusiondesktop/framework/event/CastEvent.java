package com.hihonor.smartiot.fusiondesktop.framework.event;

/**
 * This class is send or receive event for cast app with message type and message data
 */
public class CastEvent extends AbstractReceiveEvent {
    // message data
    private String messageData;

    // message type
    private int messageType;

    /**
     * Gson maps the JSON field names onto these fields, so renaming either one breaks decoding of
     * start-app and stop-app messages.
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
