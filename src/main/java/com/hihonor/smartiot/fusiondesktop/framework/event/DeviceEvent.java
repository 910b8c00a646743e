package com.hihonor.smartiot.fusiondesktop.framework.event;

import com.hihonor.smartiot.fusiondesktop.framework.device.MagicLinkDevice;

/**
 * This class is manage device information
 */
public class DeviceEvent extends Event {
    /**
     * type for device event
     */
    public static final int TYPE_CONNECT = 0;
    /**
     * The value set by setType is stored as given, so callers must pass one of these three
     * constants; no range check is done.
     */
    public static final int TYPE_DISCONNECT = 1;
    public static final int TYPE_CONFIRM = 2;

    // magic link device information
    private MagicLinkDevice mDevice;

    // type for device event
    private int mType;

    /**
     * Device may be null if setDevice was never called.
     */
    public MagicLinkDevice getDevice() {
        return mDevice;
    }

    public int getType() {
        return mType;
    }

    public void setDevice(MagicLinkDevice device) {
        mDevice = device;
    }

    public void setType(int type) {
        mType = type;
    }
}
