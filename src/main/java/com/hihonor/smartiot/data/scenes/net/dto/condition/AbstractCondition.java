/*
 * Plain data holder shared by every scene condition: it keeps the common fields and lets Jackson
 * pick a concrete subclass from the JSON "type" value. Each subclass constructor calls setType
 * with its own name, so a hand-built object already carries the discriminator that Jackson reads
 * back. Because the type id is declared as an existing property, it is read and written as the
 * ordinary type field through getType and setType. Jackson adds no separate id field. The
 * isSupport check is the only logic here; everything else is a plain accessor.
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.google.gson.annotations.SerializedName;

/**
 * Maps each incoming "type" string to the class Jackson instantiates. A name absent from this list
 * has no subtype mapping here, so adding a condition class also needs an entry with exactly the
 * string its constructor passes to setType.
 */
@JsonSubTypes({@JsonSubTypes.Type(name = "homeBodyTem",
        value = HomeBodyTemConditionDto.class), @JsonSubTypes.Type(name = "bodyTem",
        value = BodyTemConditionDto.class), @JsonSubTypes.Type(name = "currentTime",
        value = TimeCurrentConditionDto.class), @JsonSubTypes.Type(name = "getOffWorkTime",
        value = TimeGetOffWorkConditionDto.class), @JsonSubTypes.Type(name = "atHome",
        value = AtHomeConditionDto.class), @JsonSubTypes.Type(name = "currentMonth",
        value = CurrentMonthConditionDto.class), @JsonSubTypes.Type(name = "homeLocation",
        value = HomeLocationConditionDto.class), @JsonSubTypes.Type(name = "deviceStatus",
        value = DeviceStatusConditionDto.class), @JsonSubTypes.Type(name = "deviceOnline",
        value = DeviceOnlineConditionDto.class), @JsonSubTypes.Type(name = "displayInterval",
        value = DisplayIntervalConditionDto.class), @JsonSubTypes.Type(name = "sameProcess",
        value = SameProcessConditionDto.class), @JsonSubTypes.Type(name = "sceneExecutorId",
        value = SceneExecutorIdConditionDto.class), @JsonSubTypes.Type(name = "invalidExposureCount",
        value = InvalidExposureConditionDto.class), @JsonSubTypes.Type(name = "app",
        value = AppConditionDto.class), @JsonSubTypes.Type(name = "device",
        value = DeviceConditionDto.class), @JsonSubTypes.Type(name = "phone",
        value = PhoneConditionDto.class), @JsonSubTypes.Type(name = "gps",
        value = GpsConditionDto.class), @JsonSubTypes.Type(name = "time",
        value = TimeConditionDto.class), @JsonSubTypes.Type(name = "weather",
        value = WeatherConditionDto.class), @JsonSubTypes.Type(name = "schedule",
        value = ScheduleConditionDto.class)})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type")
public abstract class AbstractCondition {
    // Both the Gson and Jackson annotations rename this field, so JSON uses
    // "additionalConditionId" whichever library does the conversion. The same holds for
    // conditionFormat below.
    @SerializedName("additionalConditionId")
    @JsonProperty("additionalConditionId")
    private String conditionId;

    @SerializedName("additionalConditionFormat")
    @JsonProperty("additionalConditionFormat")
    private String conditionFormat;

    private String userId;

    private String serviceId;

    private String type;

    // A primitive int, so JSON without "version" leaves it at 0.
    private int version;

    public String getConditionFormat() {
        return conditionFormat;
    }

    public String getConditionId() {
        return conditionId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public int getVersion() {
        return version;
    }

    // Accepts exactly versions 0 and 1. Since a missing version reads as 0, a condition sent
    // without a version counts as supported. A value such as 2 or -1 returns false.
    public boolean isSupport() {
        if (version == 0 || version == 1) {
            return true;
        } else {
            return false;
        }
    }

    public void setConditionFormat(String conditionFormat) {
        this.conditionFormat = conditionFormat;
    }

    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
