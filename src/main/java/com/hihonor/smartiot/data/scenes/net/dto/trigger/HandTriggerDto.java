/*
 * Trigger with no fields beyond the base class, typed "hand".
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger;

public class HandTriggerDto extends AbstractTrigger {
    {
        setType("hand");
    }
}
