package com.hihonor.smartiot.fusiondesktop.framework.event;

/**
 * This class is receive message event base information
 */
public abstract class AbstractReceiveEvent extends Event {
}
