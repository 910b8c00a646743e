package com.hihonor.smartiot.fusiondesktop.framework.event;

/**
 * This class is send or receive event for connect phone and desk top
 * Different message types are implemented together
 */
public class ConnectEvent extends AbstractReceiveEvent {
    // message data
    private String messageData;

    // message type
    private int messageType;

    /**
     * Decoded by Gson for message types 153 and 154, which carry their payload in messageData
     * under these field names.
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
