package com.hihonor.smartiot.fusiondesktop.framework.event;

/**
 * This class is the user's answer to the connect confirm dialog: 0 accept, 1 reject
 */
public class ConfirmEvent {
    // confirm type
    private final int mType;

    public ConfirmEvent(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
