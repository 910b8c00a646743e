/*
 * Root of every trigger payload, holding the fields all triggers share. Jackson reads the "type"
 * property of incoming JSON and builds the subclass listed for that name, so "device" gives a
 * DeviceTriggerDto and "schedule" a ScheduleTriggerDto. The type id is an existing property, so on
 * output Jackson writes whatever getType returns. For that reason each subclass sets its own name
 * in an instance initializer. Three fields travel under different JSON names, and Gson and Jackson
 * map them the same way.
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.data.scenes.net.dto.condition.AbstractCondition;
import com.hihonor.smartiot.data.scenes.net.dto.trigger.iot.AbstractIotAiTriggerDto;

import java.util.List;

/**
 * 触发器抽象类
 *
 */
@JsonSubTypes({
        // Each name here must equal the string the listed class passes to setType, so a trigger
        // that is written out reads back as the same class.
        @JsonSubTypes.Type(name = "homeLocation", value = LocationHomeTriggerDto.class),
        @JsonSubTypes.Type(name = "companyLocation", value = LocationCompanyTriggerDto.class),
        @JsonSubTypes.Type(name = "GeoLocation", value = GeoLocationTriggerDto.class),
        @JsonSubTypes.Type(name = "homeGeoLocation", value = GeoLocationHomeTriggerDto.class),
        @JsonSubTypes.Type(name = "timeOneShot", value = TimeOneShotTriggerDto.class),
        @JsonSubTypes.Type(name = "timeSpecify", value = TimeSpecifyTriggerDto.class),
        @JsonSubTypes.Type(name = "getOffWorkTime", value = TimeGetOffWorkTriggerDto.class),
        @JsonSubTypes.Type(name = "fallAsleepTime", value = TimeFallAsleepTriggerDto.class),
        @JsonSubTypes.Type(name = "IOT_AI", value = AbstractIotAiTriggerDto.class),
        @JsonSubTypes.Type(name = "appInstall", value = AppInstallTriggerDto.class),
        @JsonSubTypes.Type(name = "pushMessage", value = PushTriggerDto.class),
        @JsonSubTypes.Type(name = "pushSceneExecute", value = PushSceneExecuteTriggerDto.class),
        @JsonSubTypes.Type(name = "manual", value = ManualTriggerDto.class),
        @JsonSubTypes.Type(name = "hand", value = HandTriggerDto.class),
        @JsonSubTypes.Type(name = "phone", value = PhoneTriggerDto.class),
        @JsonSubTypes.Type(name = "device", value = DeviceTriggerDto.class),
        @JsonSubTypes.Type(name = "gps", value = GpsTriggerDto.class),
        @JsonSubTypes.Type(name = "schedule", value = ScheduleTriggerDto.class)})
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type")
public abstract class AbstractTrigger {
    // Appears in JSON as additionalConditionList and stays null when the input has no such key.
    @SerializedName("additionalConditionList")
    @JsonProperty("additionalConditionList")
    private List<AbstractCondition> conditionList;

    private int order;

    // triggerFormat and triggerId appear in JSON as conditionFormat and conditionId. Renaming
    // these Java fields leaves the JSON names unchanged, but editing the annotations changes them
    // for both libraries.
    @SerializedName("conditionFormat")
    @JsonProperty("conditionFormat")
    private String triggerFormat;

    @SerializedName("conditionId")
    @JsonProperty("conditionId")
    private String triggerId;

    // Holds the subtype name that decides which subclass Jackson builds. Subclasses set it when
    // they are constructed.
    private String type;

    private int version;

    public List<AbstractCondition> getConditionList() {
        return conditionList;
    }

    public int getOrder() {
        return order;
    }

    public String getTriggerFormat() {
        return triggerFormat;
    }

    public String getTriggerId() {
        return triggerId;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    // True only for version 0 or 1, so version 2 gives false. A payload with no version keeps the
    // default 0 and counts as supported.
    public boolean isSupport() {
        return version == 0 || version == 1;
    }

    public void setConditionList(List<AbstractCondition> conditionList) {
        this.conditionList = conditionList;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTriggerFormat(String triggerFormat) {
        this.triggerFormat = triggerFormat;
    }

    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
