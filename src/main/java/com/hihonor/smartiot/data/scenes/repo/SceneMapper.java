/*
 * Static, stateless conversions between three layers: network DTOs, domain Bo objects and database
 * Po rows. From the network, toSceneBoList splits a SceneDto into one SceneBo per sub-scene
 * through buildSceneBo. That method maps every pre-condition, trigger, condition and action with
 * the matching to...Bo method and stores each whole DTO as a JsonObject param. For storage,
 * toScenePo flattens the Bo lists into JSON strings and toSceneBoFromPo parses them back. Push
 * DTOs are first converted by their own convert methods and yield null when rejected.
 */
package com.hihonor.smartiot.data.scenes.repo;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.data.scenes.database.po.BoutiqueDictionary;
import com.hihonor.smartiot.data.scenes.database.po.ScenePo;
import com.hihonor.smartiot.data.scenes.database.po.TriggerRecordPo;
import com.hihonor.smartiot.data.scenes.net.dto.SceneDto;
import com.hihonor.smartiot.data.scenes.net.dto.SubSceneDto;
import com.hihonor.smartiot.data.scenes.net.dto.action.AbstractAction;
import com.hihonor.smartiot.data.scenes.net.dto.condition.AbstractCondition;
import com.hihonor.smartiot.data.scenes.net.dto.condition.push.AbstractPushConditionDto;
import com.hihonor.smartiot.data.scenes.net.dto.precondition.AbstractPreCondition;
import com.hihonor.smartiot.data.scenes.net.dto.trigger.AbstractTrigger;
import com.hihonor.smartiot.data.scenes.net.dto.trigger.push.AbstractPushTriggerDto;
import com.hihonor.smartiot.domain.scenes.bean.BoutiqueMapResponse;
import com.hihonor.smartiot.domain.scenes.entity.ActionBo;
import com.hihonor.smartiot.domain.scenes.entity.ConditionBo;
import com.hihonor.smartiot.domain.scenes.entity.PreConditionBo;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.entity.TriggerBo;
import com.hihonor.smartiot.domain.scenes.entity.TriggerRecordBo;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 转换器
 */
public class SceneMapper {

    /**
     * Returns 2 only for exactly "device"; TextUtils.equals tolerates null, so null, "Device" or
     * any other type gives 1.
     */
    public static int getCategory(String actionType) {
        return TextUtils.equals("device", actionType)
                ? 2 : 1;
    }

    /**
     * Gives the same result as buildSceneBo with the same arguments; toSceneBoList calls it once
     * per sub-scene.
     */
    public static SceneBo toSceneBoFromDto(SceneDto dto, SubSceneDto subSceneDto) {
        return buildSceneBo(dto, subSceneDto);
    }

    /**
     * Copies item key and value one to one; response must not be null, since it is dereferenced
     * directly.
     */
    public static BoutiqueDictionary toBoutiqueDictionary(BoutiqueMapResponse response) {
        BoutiqueDictionary boutiqueDictionary = new BoutiqueDictionary();
        boutiqueDictionary.setBoutiqueKey(response.getItemKey());
        boutiqueDictionary.setBoutiqueValue(response.getItemValue());
        return boutiqueDictionary;
    }

    /**
     * The four Bo lists are flattened to JSON strings for storage, and toSceneBoFromPo parses them
     * back. Both methods must therefore stay in step on the field set and on each list's element
     * type, or stored scenes will not round-trip.
     */
    public static ScenePo toScenePo(SceneBo sceneBo) {
        return new ScenePo.Builder(sceneBo.getSceneId())
                .setGroupId2(sceneBo.getGroupId())
                .setEnable2(sceneBo.isEnable())
                .setName2(sceneBo.getName())
                .setAccountId2(sceneBo.getAccountId())
                .setExecutorId2(sceneBo.getExecutorId())
                .setSubBusinessCode2(sceneBo.getSubBusinessCode())
                .setSubBusinessType2(sceneBo.getSubBusinessType())
                .setAutoExecuteTime2(sceneBo.getAutoExecuteTime())
                .setPreConditionInfo2(GsonUtil.beanToJson(sceneBo.getPreConditionBoList()))
                .setTriggerInfo2(GsonUtil.beanToJson(sceneBo.getTriggerBoList()))
                .setConditionInfo2(GsonUtil.beanToJson(sceneBo.getConditionBoList()))
                .setActionInfo2(GsonUtil.beanToJson(sceneBo.getActionBoList()))
                .build();
    }

    /**
     * Field-for-field copy; toTriggerRecordBo is its exact inverse over the same five fields.
     */
    public static TriggerRecordPo toTriggerRecordPo(TriggerRecordBo triggerRecordBo) {
        TriggerRecordPo triggerRecordPo = new TriggerRecordPo();
        triggerRecordPo.setSceneId(triggerRecordBo.getSceneId());
        triggerRecordPo.setTriggerType(triggerRecordBo.getTriggerType());
        triggerRecordPo.setTriggerKey(triggerRecordBo.getTriggerKey());
        triggerRecordPo.setTimestamp(triggerRecordBo.getTimestamp());
        triggerRecordPo.setStatus(triggerRecordBo.getStatus());
        return triggerRecordPo;
    }

    /**
     * Each anonymous TypeToken subclass keeps the full generic List type at runtime. Gson needs it
     * to build PreConditionBo, TriggerBo, ConditionBo and ActionBo elements instead of generic
     * maps.
     */
    public static SceneBo toSceneBoFromPo(ScenePo scenePo) {
        return new SceneBo.Builder(scenePo.getSceneId())
                .groupId(scenePo.getGroupId())
                .enable(scenePo.isEnable())
                .name(scenePo.getName())
                .accountId(scenePo.getAccountId())
                .executorId(scenePo.getExecutorId())
                .subBusinessCode(scenePo.getSubBusinessCode())
                .subBusinessType(scenePo.getSubBusinessType())
                .autoExecuteTime(scenePo.getAutoExecuteTime())
                .preConditionBoList(GsonUtil.jsonToType(scenePo.getPreConditionInfo(),
                        new TypeToken<List<PreConditionBo>>() {
                        }.getType()))
                .triggerBoList(GsonUtil.jsonToType(scenePo.getTriggerInfo(),
                        new TypeToken<List<TriggerBo>>() {
                        }.getType()))
                .conditionBoList(GsonUtil.jsonToType(scenePo.getConditionInfo(),
                        new TypeToken<List<ConditionBo>>() {
                        }.getType()))
                .actionBoList(GsonUtil.jsonToType(scenePo.getActionInfo(),
                        new TypeToken<List<ActionBo>>() {
                        }.getType()))
                .build();
    }

    /**
     * Mirrors toTriggerRecordPo, copying scene id, trigger type, key, timestamp and status back
     * into a new Bo.
     */
    public static TriggerRecordBo toTriggerRecordBo(TriggerRecordPo triggerRecordPo) {
        TriggerRecordBo trBo = new TriggerRecordBo();
        trBo.setSceneId(triggerRecordPo.getSceneId());
        trBo.setTriggerType(triggerRecordPo.getTriggerType());
        trBo.setTriggerKey(triggerRecordPo.getTriggerKey());
        trBo.setTimestamp(triggerRecordPo.getTimestamp());
        trBo.setStatus(triggerRecordPo.getStatus());
        return trBo;
    }

    /**
     * Returns one SceneBo per non-null sub-scene, each sharing the parent DTO's fields; a null dto
     * or a null sub-scene list gives an empty list. For example, 3 sub-scenes with one null yield
     * 2 SceneBos. The raw List type carries no element type for callers.
     */
    public static List toSceneBoList(SceneDto sceneDto) {
        if (sceneDto == null || sceneDto.getSubSceneList() == null) {
            return Collections.emptyList();
        }
        return sceneDto.getSubSceneList().stream()
                .filter(Objects::nonNull)
                .map(subScene -> SceneMapper.toSceneBoFromDto(sceneDto, subScene))
                .collect(Collectors.toList());
    }

    /**
     * Unlike buildSceneBo, a missing condition list stays null instead of becoming empty and is
     * handed to beanToJson as null. The whole action is serialized into param, so
     * subclass-specific fields survive. Category comes from getCategory: for example, type
     * "device" gives 2.
     */
    public static ActionBo toActionBo(AbstractAction action) {
        List<ConditionBo> conditionBoList = action.getConditionList() == null ? null
                : action.getConditionList().stream()
                        .filter(Objects::nonNull)
                        .map(SceneMapper::toConditionBo)
                        .collect(Collectors.toList());
        return new ActionBo.Builder(action.getActionId(), action.getType())
                .delayMills(action.getDelayMills())
                .order(action.getOrder())
                .enable(action.getSelected())
                .category(getCategory(action.getType()))
                .param(GsonUtil.toJsonObject(action))
                .format(action.getActionFormat())
                .version(action.getVersion())
                .conditionInfo(GsonUtil.beanToJson(conditionBoList))
                .build();
    }

    /**
     * param holds the entire condition serialized to a JsonObject, keeping subtype fields that
     * ConditionBo has no slot for.
     */
    public static ConditionBo toConditionBo(AbstractCondition condition) {
        return new ConditionBo.Builder(condition.getConditionId(), condition.getType())
                .version(condition.getVersion())
                .param(GsonUtil.toJsonObject(condition))
                .build();
    }

    /**
     * Returns null when the push DTO rejects its config; callers must handle that null.
     */
    public static ConditionBo toConditionBoFromPush(AbstractPushConditionDto conditionDto) {
        AbstractCondition condition = conditionDto.convertToAbstractCondition();
        if (condition == null) {
            return null;
        }
        return toConditionBo(condition);
    }

    /**
     * Same shape as toConditionBo: id, type and version, with the whole DTO as param.
     */
    public static PreConditionBo toPreConditionBo(AbstractPreCondition preCondition) {
        return new PreConditionBo.Builder(preCondition.getPreConditionId(), preCondition.getType())
                .version(preCondition.getVersion())
                .param(GsonUtil.toJsonObject(preCondition))
                .build();
    }

    /**
     * Builds one SceneBo from a sub-scene: the sub-scene id becomes the scene id, and the parent's
     * scene id becomes groupId. Each of the four lists drops null elements and turns a null source
     * list into an empty one, so a SceneBo built here never gets null lists.
     */
    public static SceneBo buildSceneBo(SceneDto sceneDto, SubSceneDto subSceneDto) {
        List<PreConditionBo> preConditionBoList = subSceneDto.getPreConditionList() == null
                ? Collections.emptyList()
                : subSceneDto.getPreConditionList().stream()
                        .filter(Objects::nonNull)
                        .map(SceneMapper::toPreConditionBo)
                        .collect(Collectors.toList());
        List<TriggerBo> triggerBoList = subSceneDto.getTriggerList() == null
                ? Collections.emptyList()
                : subSceneDto.getTriggerList().stream()
                        .filter(Objects::nonNull)
                        .map(SceneMapper::toTriggerBo)
                        .collect(Collectors.toList());
        List<ConditionBo> conditionBoList = subSceneDto.getConditionList() == null
                ? Collections.emptyList()
                : subSceneDto.getConditionList().stream()
                        .filter(Objects::nonNull)
                        .map(SceneMapper::toConditionBo)
                        .collect(Collectors.toList());
        List<ActionBo> actionBoList = subSceneDto.getActionList() == null
                ? Collections.emptyList()
                : subSceneDto.getActionList().stream()
                        .filter(Objects::nonNull)
                        .map(SceneMapper::toActionBo)
                        .collect(Collectors.toList());

        // enable is true only for a status of exactly "on"; "ON", "off" or null all give false.
        // Name, account, executor and timing fields come from the parent, not the sub-scene.
        return new SceneBo.Builder(subSceneDto.getSubSceneId())
                .groupId(sceneDto.getSceneId())
                .enable("on".equals(sceneDto.getStatus()))
                .name(sceneDto.getName())
                .accountId(sceneDto.getUserId())
                .executorId(sceneDto.getExecutorId())
                .subBusinessCode(sceneDto.getSubBusinessCode())
                .subBusinessType(sceneDto.getSubBusinessType())
                .autoExecuteTime(sceneDto.getAutoExecuteTime())
                .preConditionBoList(preConditionBoList)
                .triggerBoList(triggerBoList)
                .conditionBoList(conditionBoList)
                .actionBoList(actionBoList)
                .build();
    }

    /**
     * Category is always 1 for triggers, whereas actions use getCategory. As in toActionBo, a null
     * condition list is passed on as null rather than empty, and the whole trigger is serialized
     * into params.
     */
    public static TriggerBo toTriggerBo(AbstractTrigger trigger) {
        List<ConditionBo> conditionBoList = trigger.getConditionList() == null ? null
                : trigger.getConditionList().stream()
                        .filter(Objects::nonNull)
                        .map(SceneMapper::toConditionBo)
                        .collect(Collectors.toList());
        return new TriggerBo.Builder(trigger.getTriggerId(), trigger.getType())
                .version(trigger.getVersion())
                .params(GsonUtil.toJsonObject(trigger))
                .conditionInfo(GsonUtil.beanToJson(conditionBoList))
                .category(1)
                .build();
    }

    /**
     * Passes null through when the push trigger's config is invalid, for example a
     * LocationPushTriggerDto whose location is not HOME or COMPANY.
     */
    public static TriggerBo toTriggerBoFromPush(AbstractPushTriggerDto pushDto) {
        AbstractTrigger trigger = pushDto.convertToAbstractTrigger();
        if (trigger == null) {
            return null;
        }
        return toTriggerBo(trigger);
    }
}
