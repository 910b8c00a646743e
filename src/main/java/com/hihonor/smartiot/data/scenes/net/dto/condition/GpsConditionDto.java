/*
 * Condition that only presets its type to "gps"; all of its fields are inherited.
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition;

/**
 * GPS 条件；除公共字段外不带字段。
 */
public class GpsConditionDto extends AbstractCondition {
    public GpsConditionDto() {
        setType("gps");
    }
}
