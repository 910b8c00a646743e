package com.hihonor.smartiot.fusiondesktop.framework.event;

/**
 * This class is send message event base information
 */
public abstract class AbstractSendEvent extends Event {
}
