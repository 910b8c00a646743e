package com.hihonor.dmsdpsdk.common;

/**
 * Event groups an observer subscribes to.
 */
public enum ObserverEventType {
    VIRTUALDEVICE
}
