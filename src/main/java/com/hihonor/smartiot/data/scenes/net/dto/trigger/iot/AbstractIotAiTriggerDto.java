/*
 * Base for IOT_AI triggers: the constructor stamps type "IOT_AI", and Jackson picks the concrete
 * class from the value of the subType property, "AILocation" giving AiLocationTriggerDto and
 * "AITime" giving AiTimeTriggerDto. Because the type id is an EXISTING_PROPERTY, Jackson writes no
 * extra id on output and relies on the subType field itself.
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger.iot;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.smartiot.data.scenes.net.dto.trigger.AbstractTrigger;

/**
 * IOT_AI 触发器基础类
 */
@JsonSubTypes(value = {
    @JsonSubTypes.Type(value = AiLocationTriggerDto.class, name = "AILocation"),
    @JsonSubTypes.Type(value = AiTimeTriggerDto.class, name = "AITime")
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "subType", include = JsonTypeInfo.As.EXISTING_PROPERTY)
public abstract class AbstractIotAiTriggerDto extends AbstractTrigger {
    private String businessType;
    private String description;
    // Must hold one of the names registered above for the JSON to deserialize back into the right
    // subclass; each subclass constructor sets it.
    private String subType;

    public AbstractIotAiTriggerDto() {
        setType("IOT_AI");
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getDescription() {
        return description;
    }

    public String getSubType() {
        return subType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
