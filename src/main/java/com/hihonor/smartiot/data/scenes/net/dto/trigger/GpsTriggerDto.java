/*
 * Trigger that only presets its type to "gps"; all of its fields are inherited.
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger;

/**
 * GPS 触发器；除公共字段外不带字段。
 */
public class GpsTriggerDto extends AbstractTrigger {
    public GpsTriggerDto() {
        setType("gps");
    }
}
