/*
 * Common base of the scene action DTOs, which are read and written with both Jackson and Gson.
 * Jackson reads the "type" value to choose the subclass and also passes it to setType. The types
 * "device" and "sceneSubscribe" get their own classes, and any other or missing type falls back to
 * CommonActionDto. Each field is a plain bean property with a getter and a setter.
 */
package com.hihonor.smartiot.data.scenes.net.dto.action;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.data.scenes.net.dto.condition.AbstractCondition;

import java.util.List;

/**
 * 动作抽象类。Jackson picks the class from the "type" property; the action types that carry no
 * fields of their own here (updateScene, jump, dismissCard, ...) are read as CommonActionDto,
 * which keeps their properties. The type stays visible so every action keeps its name.
 */
@JsonSubTypes({
        // A DeviceActionDto written with type "device" is read back as DeviceMultiActionDto,
        // because that is the class mapped to this name.
        @JsonSubTypes.Type(name = "device", value = DeviceMultiActionDto.class),
        @JsonSubTypes.Type(name = "sceneSubscribe", value = SceneSubscribeActionDto.class)})
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type",
        visible = true,
        defaultImpl = CommonActionDto.class)
public abstract class AbstractAction {
    private String actionId;

    private String type;

    // Left at 0 when the JSON omits it, as are the other primitive fields.
    private long delayMills;

    private int order;

    private boolean selected;

    private String actionFormat;

    private int version;

    // Sent as "additionalConditionList" by both libraries, as in the triggers.
    @SerializedName("additionalConditionList")
    @JsonProperty("additionalConditionList")
    private List<AbstractCondition> conditionList;

    public String getActionId() {
        return actionId;
    }

    public String getType() {
        return type;
    }

    public long getDelayMills() {
        return delayMills;
    }

    public int getOrder() {
        return order;
    }

    public boolean getSelected() {
        return selected;
    }

    public String getActionFormat() {
        return actionFormat;
    }

    public int getVersion() {
        return version;
    }

    public List<AbstractCondition> getConditionList() {
        return conditionList;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    // Jackson calls this with the "type" value because the type id is declared visible; subclass
    // constructors preset it for objects built in code.
    public void setType(String type) {
        this.type = type;
    }

    public void setDelayMills(long delayMills) {
        this.delayMills = delayMills;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setActionFormat(String actionFormat) {
        this.actionFormat = actionFormat;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setConditionList(List<AbstractCondition> conditionList) {
        this.conditionList = conditionList;
    }
}
