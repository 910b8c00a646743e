/*
 * Turns one device-cloud push message into a scene rule. toScenes first runs the switch-status
 * check, then maps the message's JSON triggers, then builds a display-card action and an
 * unsubscribe action, and wraps them in a single enabled scene. Every id comes from getSceneId, so
 * the scene, its group, its name and both action ids share the stem "PushMessage_<iotType>_<id>".
 * Conditions are mapped by mapConditions, both for toConditions and as JSON attached to the
 * display-card action. A failed step yields an empty list rather than a partial scene.
 */
package com.hihonor.smartiot.data.push;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.scenes.net.dto.action.SceneSubscribeActionDto;
import com.hihonor.smartiot.data.scenes.net.dto.condition.push.AbstractPushConditionDto;
import com.hihonor.smartiot.data.scenes.net.dto.trigger.push.AbstractPushTriggerDto;
import com.hihonor.smartiot.data.scenes.repo.SceneMapper;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.push.PushContentDeviceCloud;
import com.hihonor.smartiot.domain.push.PushMapper;
import com.hihonor.smartiot.domain.push.PushMessageContentMapper;
import com.hihonor.smartiot.domain.scenes.entity.ActionBo;
import com.hihonor.smartiot.domain.scenes.entity.ConditionBo;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.entity.TriggerBo;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PushMessageContentMapperImpl implements PushMessageContentMapper {
    private static final String TAG = "PushMessageTriggerMapperImpl";
    private static final String ACTION_SCENE_SUBSCRIBE = "sceneSubscribe";
    private static final String ACTION_DISPLAY_CARD_TYPE = "displayPushMessageCard";
    /**
     * The two pieces join into "%s_action_displaySceneCard", so for scene id "PushMessage_T_5" the
     * card action id is "PushMessage_T_5_action_displaySceneCard".
     */
    private static final String SCENE_DISPLAY_CARD_ID_FORMAT = "%s_action_displayScene" + "Card";
    private static final String PARAM_CARD_INTENTION_LEVEL = "intentionLevel";

    @Override
    public List<SceneBo> toScenes(boolean isHonor, PushContentDeviceCloud content) {
        LogUtil.info(TAG, "mappingScenes start");
        if (!checkPreCondition(content)) {
            LogUtil.error(TAG, "check pre condition return false");
            return Collections.emptyList();
        }
        List<TriggerBo> triggers = mapTriggers(content);
        if (triggers.isEmpty()) {
            LogUtil.error(TAG, "no trigger");
            return Collections.emptyList();
        }
        List<ActionBo> actions = mapActions(isHonor, content);
        if (actions.isEmpty()) {
            LogUtil.error(TAG, "no action");
            return Collections.emptyList();
        }
        String sceneId = getSceneId(content);
        // The scene id doubles as group id and name. The business code is copied from the message,
        // and the sub-business type is fixed to "pushMessage".
        List<SceneBo> sceneBoList =
                Collections.singletonList(
                        new SceneBo.Builder(sceneId)
                                .groupId(sceneId)
                                .enable(true)
                                .name(sceneId)
                                .subBusinessCode(content.getBizCode())
                                .subBusinessType("pushMessage")
                                .triggerBoList(triggers)
                                .actionBoList(actions)
                                .build());

        LogUtil.info(TAG, "mappingScenes end;size:" + sceneBoList.size());
        return sceneBoList;
    }

    public final boolean checkPreCondition(PushContentDeviceCloud content) {
        // A new checker is created on each call, so no checker instance is kept between messages.
        return new IotTypeSwitchStatusChecker().check(content);
    }

    public final List<TriggerBo> mapTriggers(PushContentDeviceCloud content) {
        LogUtil.info(TAG, "mappingTrigger start");
        JsonArray triggers = content.getTriggers();
        if (triggers == null || triggers.isEmpty()) {
            return Collections.emptyList();
        }
        List<TriggerBo> triggersBo = new ArrayList<>(triggers.size());
        // Elements that are null, that deserialize to null, or that SceneMapper cannot turn into a
        // TriggerBo are skipped, so the result can be shorter than the array, or empty, which
        // toScenes treats as failure.
        for (JsonElement tieElement : triggers) {
            if (tieElement == null) {
                continue;
            }
            AbstractPushTriggerDto trigger =
                    GsonUtil.gsonToBean(tieElement, AbstractPushTriggerDto.class);
            if (trigger == null) {
                continue;
            }
            TriggerBo triggerBo = SceneMapper.toTriggerBoFromPush(trigger);
            if (triggerBo == null) {
                continue;
            }
            triggersBo.add(triggerBo);
        }
        LogUtil.info(TAG, "mappingTrigger end;size:" + triggersBo.size());
        return triggersBo;
    }

    /**
     * The card action is mandatory: without it no action is returned, and toScenes then drops the
     * whole scene. The list from Arrays.asList is fixed-size, ordered card first and unsubscribe
     * second.
     */
    public final List<ActionBo> mapActions(boolean isHonor, PushContentDeviceCloud content) {
        LogUtil.info(TAG, "mappingAction start");
        ActionBo displayCardAction = buildDisplayCardAction(isHonor, content);
        if (displayCardAction == null) {
            return Collections.emptyList();
        }

        ActionBo unsubscribeAction = buildUnsubscribeAction(content);
        List<ActionBo> actions = Arrays.asList(displayCardAction, unsubscribeAction);
        LogUtil.info(TAG, "mappingAction end;size:" + actions.size());
        return actions;
    }

    @Override
    public List<ConditionBo> toConditions(PushContentDeviceCloud content) {
        // Gives an empty list when the message has no condition items.
        return mapConditions(content);
    }

    public final List<ConditionBo> mapConditions(PushContentDeviceCloud content) {
        LogUtil.info(TAG, "mappingCondition start");
        JsonArray conditionItems = content.getConditionItems();
        if (conditionItems == null || conditionItems.isEmpty()) {
            return Collections.emptyList();
        }

        List<ConditionBo> conditions = new ArrayList<>(conditionItems.size());
        // Elements are skipped by the same rules as triggers: null elements, null DTOs and DTOs
        // that SceneMapper maps to null.
        for (JsonElement tieElement : conditionItems) {
            if (tieElement == null) {
                continue;
            }
            AbstractPushConditionDto pushConditionDto =
                    GsonUtil.gsonToBean(tieElement, AbstractPushConditionDto.class);
            if (pushConditionDto == null) {
                continue;
            }
            ConditionBo conditionBo = SceneMapper.toConditionBoFromPush(pushConditionDto);
            if (conditionBo == null) {
                continue;
            }
            conditions.add(conditionBo);
        }
        LogUtil.info(TAG, "mappingCondition end;size:" + conditions.size());
        return conditions;
    }

    public final String getSceneId(PushContentDeviceCloud content) {
        // Example: iotType "T" and id 5 give "PushMessage_T_5". A null field would appear as the
        // text "null" through string concatenation.
        return "PushMessage_" + content.getIotType() + "_" + content.getId();
    }

    /**
     * Returns null when PushMapper builds no card content, which makes mapActions return an empty
     * list.
     */
    public final ActionBo buildDisplayCardAction(boolean isWear, PushContentDeviceCloud content) {
        CardContent cardContent = PushMapper.buildCardContent(isWear, content);
        if (cardContent == null) {
            LogUtil.error(TAG, "no card");
            return null;
        }
        // The card is stored through the application's Hilt entry point before the action is
        // built. The returned widget id, the card type and the intention level go into the action
        // parameters, which ties the action to the stored card.
        String widgetId =
                EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
                        .cardCacheManager()
                        .saveCard(cardContent, cardContent.getType());
        LogUtil.info(
                TAG, "saveCard widgetId=" + widgetId + ", type = " + cardContent.getType());
        JsonObject param = new JsonObject();

        param.addProperty("type", cardContent.getType());
        param.addProperty("widgetId", widgetId);
        param.addProperty(PARAM_CARD_INTENTION_LEVEL, content.getIntentionLevel());
        // The message's conditions are serialized to JSON and attached only to this action. The
        // unsubscribe action gets an empty condition string.
        List<ConditionBo> conditions = mapConditions(content);
        String actionId = getDisplayCardActionId(content);
        ActionBo displayCardAction =
                new ActionBo.Builder(actionId, ACTION_DISPLAY_CARD_TYPE)
                        .enable(true)
                        .category(1)
                        .param(param)
                        .conditionInfo(GsonUtil.beanToJson(conditions))
                        .build();

        return displayCardAction;
    }

    public final String getDisplayCardActionId(PushContentDeviceCloud content) {
        return String.format(SCENE_DISPLAY_CARD_ID_FORMAT, getSceneId(content));
    }

    public final ActionBo buildUnsubscribeAction(PushContentDeviceCloud content) {
        // The DTO is set to subscribe=false, and its target list holds only this scene's own id.
        SceneSubscribeActionDto actionDto = new SceneSubscribeActionDto();
        actionDto.setSubscribe(false);
        actionDto.setSceneIdList(Collections.singletonList(getSceneId(content)));
        String actionId = getUnsubscribeActionId(content);
        ActionBo action =
                new ActionBo.Builder(actionId, actionDto.getType())
                        .enable(true)
                        .category(1)
                        .param(GsonUtil.toJsonObject(actionDto))
                        .conditionInfo("")
                        .build();
        return action;
    }

    public final String getUnsubscribeActionId(PushContentDeviceCloud content) {
        // Example: scene id "PushMessage_T_5" gives
        // "PushMessage_T_5_action_sceneSubscribe_unsubscribe".
        return getSceneId(content) + "_action_" + ACTION_SCENE_SUBSCRIBE + "_unsubscribe";
    }
}
