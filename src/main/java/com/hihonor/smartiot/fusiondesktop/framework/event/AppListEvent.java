package com.hihonor.smartiot.fusiondesktop.framework.event;

/**
 * This class is send or receive event for get app list with message type and message data
 */
public class AppListEvent extends AbstractReceiveEvent {
    // message data
    private String messageData;

    // message type
    private int messageType;

    /**
     * Gson reads and writes this class by field name, so renaming messageData or messageType
     * changes the JSON that MagicLinkProtocol expects.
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
