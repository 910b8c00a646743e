/*
 * Receives events published by triggers. TriggerManager implements it by forwarding the events to
 * its observers.
 */
package com.hihonor.smartiot.domain.scenes.trigger;

import com.hihonor.smartiot.domain.scenes.entity.EventData;

public interface IEventDispatcher {

    boolean dispatchEvent(EventData eventData);
}
