/*
 * Contract for every trigger type: derive a key from a TriggerParam, subscribe or unsubscribe it,
 * and push fired events through an IEventDispatcher.
 */
package com.hihonor.smartiot.domain.scenes.trigger;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.domain.exception.IllegalParamException;

public interface ITrigger {

    boolean subscribe(TriggerParam param) throws IllegalParamException;

    boolean unsubscribe(TriggerParam param) throws IllegalParamException;

    String getTriggerKey(TriggerParam param) throws IllegalParamException;

    void publishTrigger(String triggerKey, JsonObject triggerJson, IEventDispatcher eventDispatcher);
}
