package com.hihonor.smartiot.fusiondesktop.framework.event;

/**
 * This class is base of the events posted on the event bus and sent to magic link devices
 */
public abstract class Event {
    // event type, 0 unless a subclass sets it; transient so it stays off the wire
    protected transient int eventType;

    public int getEventType() {
        return eventType;
    }
}
