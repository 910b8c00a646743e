package com.hihonor.smartiot.fusiondesktop.framework.protocol;

import com.hihonor.smartiot.fusiondesktop.framework.device.MagicLinkDevice;
import com.hihonor.smartiot.fusiondesktop.framework.event.Event;

/**
 * This class is protocol manager for encode event to magic link device or decode event form magic link device
 */
public class ProtocolManager {
    // magic link protocol, created lazily
    public MagicLinkProtocol mProtocol;

    /**
     * encode event for a device
     * A null device is only allowed for events of type 0
     */
    public byte[] encodeForDevice(MagicLinkDevice device, Event event) {
        // Events of type 0 may go without a device. Any other type with a null device returns
        // null, which differs from the empty array that serialize returns for empty JSON.
        if (event.getEventType() != 0 && device == null) {
            return null;
        }
        return encodeEvent(event);
    }

    /**
     * encode event with the magic link protocol
     *
     * @param event event
     * @return encoded bytes
     */
    public final byte[] encodeEvent(Event event) {
        // The protocol is created on first use and then kept, and it is shared with decodeEvent.
        if (mProtocol == null) {
            mProtocol = new MagicLinkProtocol();
        }
        return mProtocol.serialize(event);
    }

    /**
     * decode event from a device
     *
     * @param device device
     * @param payload payload
     * @return decoded event, or null if device is null
     */
    public Event decodeForDevice(MagicLinkDevice device, byte[] payload) {
        // The device is only checked for null and has no effect on decoding.
        if (device == null) {
            return null;
        }
        return decodeEvent(payload);
    }

    /**
     * decode event with the magic link protocol
     *
     * @param payload payload
     * @return decoded event
     */
    public final Event decodeEvent(byte[] payload) {
        if (mProtocol == null) {
            mProtocol = new MagicLinkProtocol();
        }
        return mProtocol.deserialize(payload);
    }
}
