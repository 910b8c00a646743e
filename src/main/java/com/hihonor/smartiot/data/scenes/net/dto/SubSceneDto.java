/*
 * Holds one sub-scene of a SceneDto: its id, an expression string, and lists of AbstractTrigger,
 * AbstractPreCondition, AbstractCondition and AbstractAction. Two of the list fields use Java
 * names that differ from their JSON keys, and both Jackson and Gson annotations set the mapping,
 * so either library reads and writes the same keys.
 */
package com.hihonor.smartiot.data.scenes.net.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.data.scenes.net.dto.action.AbstractAction;
import com.hihonor.smartiot.data.scenes.net.dto.condition.AbstractCondition;
import com.hihonor.smartiot.data.scenes.net.dto.precondition.AbstractPreCondition;
import com.hihonor.smartiot.data.scenes.net.dto.trigger.AbstractTrigger;

import java.util.List;

public class SubSceneDto {
    /**
     * 子场景Id
     */
    private String subSceneId;

    /**
     * 表达式
     */
    private String express;

    /**
     * 条件列表
     */
    @JsonProperty("conditionList")
    @SerializedName("conditionList")
    private List<AbstractTrigger> triggerList;

    private List<AbstractPreCondition> preConditionList;

    /**
     * The JSON key additionalConditionList, not conditionList, fills this field; the conditionList
     * key goes to triggerList above.
     */
    @JsonProperty("additionalConditionList")
    @SerializedName("additionalConditionList")
    private List<AbstractCondition> conditionList;

    /**
     * 动作列表
     */
    private List<AbstractAction> actionList;

    /**
     * The getters return the lists as stored, so any of them may be null when the JSON omits it,
     * unlike SceneDto.getSubSceneList.
     */
    public List<AbstractAction> getActionList() {
        return actionList;
    }

    public List<AbstractCondition> getConditionList() {
        return conditionList;
    }

    public String getExpress() {
        return express;
    }

    public List<AbstractPreCondition> getPreConditionList() {
        return preConditionList;
    }

    public String getSubSceneId() {
        return subSceneId;
    }

    public List<AbstractTrigger> getTriggerList() {
        return triggerList;
    }

    public void setActionList(List<AbstractAction> actionList) {
        this.actionList = actionList;
    }

    public void setConditionList(List<AbstractCondition> conditionList) {
        this.conditionList = conditionList;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public void setPreConditionList(List<AbstractPreCondition> preConditionList) {
        this.preConditionList = preConditionList;
    }

    public void setSubSceneId(String subSceneId) {
        this.subSceneId = subSceneId;
    }

    public void setTriggerList(List<AbstractTrigger> triggerList) {
        this.triggerList = triggerList;
    }
}
