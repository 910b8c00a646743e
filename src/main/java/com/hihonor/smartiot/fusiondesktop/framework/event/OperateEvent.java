package com.hihonor.smartiot.fusiondesktop.framework.event;

import com.hihonor.smartiot.fusiondesktop.framework.device.MagicLinkDevice;

/**
 * This class is manage event of special operate in the specified devices
 */
public class OperateEvent {
    /**
     * type for operate event
     */
    public static final int TYPE_CONNECT = 0;

    /**
     * The type value is not checked by the setter, so callers must pass one of these constants.
     */
    public static final int TYPE_DISCONNECT = 1;

    public static final int TYPE_VERIFY_AND_REGISTER = 2;

    // magic link device
    private MagicLinkDevice mDevice;

    // event type
    private int mType;

    // event mSubType
    private String mSubType;

    /**
     * This class does not extend Event, so it cannot be passed to ProtocolManager or
     * MagicLinkProtocol for encoding.
     */
    public MagicLinkDevice getDevice() {
        return mDevice;
    }

    public String getSubType() {
        return mSubType;
    }

    public int getType() {
        return mType;
    }

    public void setDevice(MagicLinkDevice device) {
        mDevice = device;
    }

    public void setSubType(String subType) {
        mSubType = subType;
    }

    public void setType(int type) {
        mType = type;
    }
}
