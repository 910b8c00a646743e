package com.hihonor.devicemanager;

/**
 * Link state of a device; notifications carry its ordinal.
 */
public enum LinkState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING
}
