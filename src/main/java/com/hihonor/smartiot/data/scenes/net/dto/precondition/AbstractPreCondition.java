/*
 * Base for scene pre-conditions read with Jackson. The "type" property picks the subclass from the
 * name table below, and because it is an existing property it also fills the type field. Each
 * subclass constructor sets the same name via setType, so objects built in code carry the type the
 * table expects, and isSupport limits which versions are handled.
 */
package com.hihonor.smartiot.data.scenes.net.dto.precondition;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * 场景前置条件基类
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type")
@JsonSubTypes({
    // Each name must equal the string the matching subclass passes to setType.
    // GetOffWorkTimeCustom extends GetOffWorkTime but has its own entry here.
    @JsonSubTypes.Type(value = FallAsleepTimePreConditionDto.class, name = "fallAsleepTime"),
    @JsonSubTypes.Type(value = HomeLocationPreConditionDto.class, name = "homeLocation"),
    @JsonSubTypes.Type(value = AutomaticScenePreConditionDto.class, name = "automaticScene"),
    @JsonSubTypes.Type(value = BindingPrdPreConditionDto.class, name = "bindingPrd"),
    @JsonSubTypes.Type(value = SwitchStatusPreConditionDto.class, name = "switchStatus"),
    @JsonSubTypes.Type(value = GetOffWorkTimePreConditionDto.class, name = "getOffWorkTime"),
    @JsonSubTypes.Type(value = GetOffWorkTimeCustomPreConditionDto.class, name = "getOffWorkTimeCustom"),
    @JsonSubTypes.Type(value = AcUsageHabitPreConditionDto.class, name = "acUsageHabit"),
    @JsonSubTypes.Type(value = CardClickPreConditionDto.class, name = "cardClickRecord"),
    @JsonSubTypes.Type(value = CardRemovePreConditionDto.class, name = "cardRemoveRecord"),
    @JsonSubTypes.Type(value = HomeBodyTemPreConditionDto.class, name = "homeBodyTem")
})
public abstract class AbstractPreCondition {
    private String preConditionFormat;
    private int version;
    private String type;
    private String preConditionId;

    public String getPreConditionFormat() {
        return preConditionFormat;
    }

    public String getPreConditionId() {
        return preConditionId;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    /**
     * 判断前置条件支持
     *
     * @return boolean 支持返回true 不支持返回false
     */
    public boolean isSupport() {
        // Only versions 0 and 1 count as supported. An int field defaults to 0, so entries with no
        // version in the JSON also pass.
        return version == 0 || version == 1;
    }

    public void setPreConditionFormat(String preConditionFormat) {
        this.preConditionFormat = preConditionFormat;
    }

    public void setPreConditionId(String preConditionId) {
        this.preConditionId = preConditionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
