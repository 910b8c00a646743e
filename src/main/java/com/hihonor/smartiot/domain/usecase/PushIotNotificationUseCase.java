/*
 * Handles one IoT push notification: the raw JSON is parsed into push content, and messages that
 * are duplicates, bursts, empty or outside the app's version range are rejected. Accepted messages
 * are cached before use. Cards named by REPLACE_CARD actions are dismissed first. The content then
 * either becomes scenes (when it carries triggers) or a displayed and reported card (when its
 * conditions pass). Content without a display card business name, and data that could not be
 * parsed, goes to PushDeviceControlUseCase instead. Shared caches, mappers and managers are all
 * looked up through the Hilt AppEntryPoint on each call.
 */
package com.hihonor.smartiot.domain.usecase;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.apppackage.PackageUtil;
import com.hihonor.smartiot.common.file.FileUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.dfx.CardReporter;
import com.hihonor.smartiot.domain.dfx.ReporterConstant;
import com.hihonor.smartiot.domain.display.CardCacheManager;
import com.hihonor.smartiot.domain.display.DisplayParams;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.display.entity.IotNotificationParams;
import com.hihonor.smartiot.domain.exception.VersionMismatchException;
import com.hihonor.smartiot.domain.push.PushContentDeviceCloud;
import com.hihonor.smartiot.domain.push.PushMapper;
import com.hihonor.smartiot.domain.push.PushMessageDeviceCloud;
import com.hihonor.smartiot.domain.scenes.condition.ConditionManager;
import com.hihonor.smartiot.domain.scenes.entity.ConditionBo;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;

import dagger.hilt.android.EntryPointAccessors;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 消息推送通知的发布用例
 */
public class PushIotNotificationUseCase implements UseCase<JsonObject, Boolean> {
    private static final String TAG = "PushIotNotificationUseCase";

    /**
     * Returns false only on a version mismatch; every other path returns true, whether a card was
     * shown, scenes were saved or the data went to device control.
     */
    @Override
    public Boolean execute(JsonObject data) {
        LogUtil.debug(TAG, "execute, start");
        PushContentDeviceCloud pushContent;
        try {
            pushContent = parsePushContent(data);
        } catch (VersionMismatchException e) {
            // A version mismatch ends here, so such a message is neither displayed nor sent to
            // device control.
            return false;
        }

        // A null content (unparsable, duplicate, burst or empty message) skips the card path and
        // falls through to device control.
        if (pushContent != null) {
            // Replacement runs before the display check, so old cards are dismissed even when this
            // message shows no card of its own.
            dismissCardEventActions(pushContent);
            if (pushContent.getDisplay() != null
                    && !TextUtils.isEmpty(pushContent.getDisplay().getCardBizName())) {
                displayCard(data, pushContent);
                return true;
            }
        }
        new PushDeviceControlUseCase().execute(data);

        return true;
    }

    private void displayCard(JsonObject data, PushContentDeviceCloud pushContent) {
        boolean isSmartAssistant = isSmartSpaceMessage(data);
        String bizIntentionLevel = String.valueOf(pushContent.getIntentionLevel());
        handleDisplayCard(isSmartAssistant, pushContent, bizIntentionLevel);
    }

    /**
     * The order matters: duplicate and burst checks read the message cache before this message is
     * added, and the message is saved only after every check has passed. Rejected messages
     * therefore never enter the cache.
     */
    private PushContentDeviceCloud parsePushContent(JsonObject data) throws VersionMismatchException {
        PushMessageDeviceCloud message = GsonUtil.gsonToBean(data, PushMessageDeviceCloud.class);
        if (message == null) {
            LogUtil.error(TAG, "parsePushContent, pushMessage is null");
            return null;
        }
        LogUtil.info(TAG, "parsePushContent msgId = " + message.getMsgId());

        // A message counts as a duplicate when the cache already holds an entry with its msgId.
        if (isDuplicateMessage(message)) {
            LogUtil.warn(TAG, "parsePushContent, same message");
            return null;
        }

        // Checked before decompression, so burst messages are dropped without unpacking their
        // content.
        if (isContinuousMessage(message)) {
            LogUtil.warn(TAG, "parsePushContent, continuous message");
            return null;
        }

        // content字段为压缩字符串时先解压
        JsonObject contentJson = GsonUtil.jsonToJsonObject(message.getContent());
        // Decompression happens only when "compressed" is present and true and a "content" string
        // exists; otherwise the content is used as it came.
        if (GsonUtil.hasKey(contentJson, "compressed")
                && GsonUtil.getBoolean(contentJson, "compressed")
                && GsonUtil.hasKey(contentJson, "content")) {
            String content = GsonUtil.getString(contentJson, "content");
            message.setContent(FileUtil.unzipBase64(content));
        }

        if (TextUtils.isEmpty(message.getContent())) {
            LogUtil.error(TAG, "parsePushContent, getContent is null");
            return null;
        }
        LogUtil.debug(TAG, "parsePushContent:" + message.getContent());

        PushContentDeviceCloud content =
                GsonUtil.jsonToBean(message.getContent(), PushContentDeviceCloud.class);
        if (content == null) {
            LogUtil.error(TAG, "parsePushContent, content is null");
            return null;
        }

        // Thrown rather than returning null so that execute can tell a version mismatch from other
        // rejections.
        if (!isVersionMatched(content)) {
            LogUtil.warn(TAG, "parsePushContent, version isn't match");
            throw new VersionMismatchException();
        }

        // The nested origin event JSON is parsed once here, so the SAME_PROP strategy check can
        // read its service list later.
        content.setOriginEventDataDto(
                GsonUtil.jsonToBean(content.getOriginEventDataJson(), PushContentDeviceCloud.OriginEventData.class));

        // Caching the message here lets later pushes detect it as a duplicate or count it toward a
        // burst.
        savePushMessage(message);
        content.setId(message.getMsgId());
        return content;
    }

    private boolean isDuplicateMessage(PushMessageDeviceCloud message) {
        return EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
                .pushMessageCache().getMessage(message.getMsgId()) != null;
    }

    /**
     * A message is a burst when the cache holds at least three messages and this message's msgTime
     * is less than 60 000 after the one at index 2. For example, times 100 000 and 50 000 differ
     * by 50 000 and are rejected. With fewer than three cached messages, nothing is a burst.
     */
    private boolean isContinuousMessage(PushMessageDeviceCloud message) {
        List<PushMessageDeviceCloud> latestPushMessages =
                EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
                        .pushMessageCache().getMessages(3);
        if (latestPushMessages.size() < 3) {
            return false;
        }
        PushMessageDeviceCloud thirdOldMessage = latestPushMessages.get(2);
        return message.getMsgTime() - thirdOldMessage.getMsgTime() < 60 * 1000;
    }


    /**
     * Reads notifyID from the outer push data, not from the parsed content.
     */
    private boolean isSmartSpaceMessage(JsonObject data) {
        String notifyId = GsonUtil.getString(data, "notifyID");
        return "SMART_SPACE_MESSAGE_PUSH".equals(notifyId);
    }

    private void savePushMessage(PushMessageDeviceCloud message) {
        LogUtil.info(TAG, "savePushMessage, result="
                + EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
                        .pushMessageCache().addMessage(message));
    }

    /**
     * Trigger-bearing content is turned into scenes and never shown as a card. Otherwise the V2
     * condition items take precedence over the plain condition list, and the card is shown and
     * reported only when the chosen conditions pass and a card can be built.
     */
    private void handleDisplayCard(boolean isSmartAssistant, PushContentDeviceCloud pushContent,
        String bizIntentionLevel) {
        if (isDuplicateMessageNotNeeded(pushContent)) {
            executeSceneTrigger(isSmartAssistant, pushContent);
            return;
        }
        if (hasConditionItems(pushContent)) {
            if (!isConditionV2Met(pushContent)) {
                LogUtil.warn(TAG, "displayCard, conditionV2 is not achieved");
                return;
            }
        } else if (!isAllConditionsMet(pushContent.getConditionList())) {
            LogUtil.warn(TAG, "displayCard, condition is not achieved");
            return;
        }

        CardContent cardContent = PushMapper.buildCardContent(isSmartAssistant, pushContent);
        if (cardContent == null) {
            LogUtil.error(TAG, "execute, cardContent is null");
            return;
        }
        showCard(cardContent, bizIntentionLevel);
        LogUtil.info(TAG, "execute, success");
        reportCardDisplay(cardContent, bizIntentionLevel);
    }

    /**
     * A bound of 0 means no bound, including bounds that failed to parse. For example, min 100,
     * max 0 and app version 120 give true. When both bounds are set, the check is inclusive on
     * each end. A negative bound falls into the final branch and rejects the message.
     */
    private boolean isVersionMatched(PushContentDeviceCloud content) {
        long maxVersionCode = parseVersionCode(content.getMaxVersionCode());
        long minVersionCode = parseVersionCode(content.getMinVersionCode());
        long appVersion = PackageUtil.getAppVersionCode(BaseUtil.getPackageName2());

        if (maxVersionCode == 0 && minVersionCode == 0) {
            return true;
        } else if (maxVersionCode == 0 && minVersionCode > 0) {
            return appVersion >= minVersionCode;
        } else if (maxVersionCode > 0 && minVersionCode == 0) {
            return appVersion <= maxVersionCode;
        } else if (maxVersionCode > 0 && minVersionCode > 0) {
            return maxVersionCode >= appVersion && appVersion >= minVersionCode;
        } else {
            return false;
        }
    }

    /**
     * A null, empty or non-numeric string raises NumberFormatException and becomes 0, so a bad
     * bound behaves like an absent one.
     */
    private long parseVersionCode(String versionCodeStr) {
        try {
            return Long.parseLong(versionCodeStr);
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "versionCode is invalid:" + e.getMessage());
            return 0L;
        }
    }
    /**
     * Each condition type is checked with a null parameter; an empty list passes.
     */
    private boolean isAllConditionsMet(List<String> conditionList) {
        for (String type : conditionList) {
            if (!ConditionManager.getInstance().checkCondition(type, null)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The mapper turns the content's condition items into typed conditions with parameters. An
     * empty result passes, and the first failing condition stops the check.
     */
    private boolean isConditionV2Met(PushContentDeviceCloud pushContent) {
        List<ConditionBo> conditionBoList = EntryPointAccessors.fromApplication(BaseUtil.getContext(),
                AppEntryPoint.class).pushMessageContentMapper().toConditions(pushContent);
        if (conditionBoList.isEmpty()) {
            return true;
        }
        LogUtil.info(TAG, "isConditionAchieved, conditionBoList.size=" + conditionBoList.size());
        for (ConditionBo conditionBo : conditionBoList) {
            if (!ConditionManager.getInstance().checkCondition(conditionBo.getType(), conditionBo.getParam())) {
                LogUtil.info(TAG, "conditionV2 is not achieved");
                return false;
            }
        }
        return true;
    }


    private boolean hasConditionItems(PushContentDeviceCloud content) {
        JsonArray conditionItems = content.getConditionItems();
        return conditionItems != null && !conditionItems.isEmpty();
    }

    /**
     * The level gets an "L" prefix when missing, so "2" becomes "L2", while "L3" and an empty
     * value stay as they are.
     */
    private void reportCardDisplay(CardContent cardContent, String bizIntentionLevel) {
        if (!TextUtils.isEmpty(bizIntentionLevel) && !bizIntentionLevel.startsWith("L")) {
            bizIntentionLevel = "L" + bizIntentionLevel;
        }
        String subBusinessCode = cardContent.getType();
        // Cards that are neither promotion nor notification type are not reported.
        if (ReporterConstant.isPromotionType(subBusinessCode)) {
            CardReporter.reportPromotionDisplay(cardContent.getId(), cardContent.getSubType(),
                    ReporterConstant.getLevelList(bizIntentionLevel));
        } else if (ReporterConstant.isNotificationType(subBusinessCode)) {
            CardReporter.reportDeviceShow(cardContent.getId(), cardContent.getSubType(),
                    ReporterConstant.getLevelList(bizIntentionLevel), subBusinessCode);
        }
    }

    /**
     * The strategy compares a cached card with the incoming push. SAME_DEV compares device ids,
     * SAME_PROD compares product ids, and SAME_PROP compares services and properties. An empty or
     * unknown strategy, or missing device info on either side, gives false, and the card is kept.
     */
    private boolean isStrategyMatched(String strategy, CardContent cardContent, PushContentDeviceCloud content) {
        LogUtil.info(TAG, "isStrategyAchieved strategy = " + strategy);
        PushContentDeviceCloud.DeviceInfo deviceInfo = content.getDeviceInfo();
        IotNotificationParams iotNotificationParams = cardContent.getIotNotificationParams();
        if (TextUtils.isEmpty(strategy) || deviceInfo == null || iotNotificationParams == null
                || iotNotificationParams.getDeviceInfo() == null) {
            return false;
        }
        switch (strategy) {
            case "SAME_DEV":
                return TextUtils.equals(iotNotificationParams.getDeviceInfo().getDevId(),
                        deviceInfo.getDeviceId());
            case "SAME_PROD":
                return TextUtils.equals(iotNotificationParams.getDeviceInfo().getPrdId(),
                        deviceInfo.getPrdId());
            case "SAME_PROP":
                return isServiceListMatched(iotNotificationParams, content);
            default:
                return false;
        }
    }
    /**
     * An empty or absent push service list matches any card. Otherwise every non-null push service
     * needs a cached service with the same id and matching property ids; one miss rejects the
     * match.
     */
    private boolean isServiceListMatched(IotNotificationParams iotNotificationParams,
                                         PushContentDeviceCloud content) {
        PushContentDeviceCloud.OriginEventData originEventData = content.getOriginEventDataDto();
        List<PushContentDeviceCloud.OriginEventData.Service> serviceList =
                originEventData == null ? null : originEventData.getServiceList();
        if (serviceList == null || serviceList.isEmpty()) {
            return true;
        }
        List<IotNotificationParams.ServiceInfo> infoList = iotNotificationParams.getServiceList();
        for (PushContentDeviceCloud.OriginEventData.Service service : serviceList) {
            if (service == null) {
                continue;
            }
            IotNotificationParams.ServiceInfo serviceInfo = findMatchingServiceInfo(service, infoList);
            if (serviceInfo == null) {
                return false;
            }
            List<PushContentDeviceCloud.OriginEventData.Service.Property> pushPropertyList =
                service.getPropertyList();
            List<IotNotificationParams.Property> infoPropertyList = serviceInfo.getPropertyList();
            if (!isPropertyListValid(pushPropertyList, infoPropertyList)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Either list being null counts as a match. Null entries are dropped, and the id lists must
     * have equal size with a union no larger than the push list. For example, cached [p1,p2] and
     * push [p2,p1] give a union of 2, which is true, while push [p1,p3] gives 3, which is false.
     */
    private boolean isPropertyListValid(List<PushContentDeviceCloud.OriginEventData.Service.Property> pushPropertyList,
                                        List<IotNotificationParams.Property> infoPropertyList) {
        if (pushPropertyList == null || infoPropertyList == null) {
            return true;
        }
        List<String> idList = infoPropertyList.stream()
                .filter(Objects::nonNull)
                .map(IotNotificationParams.Property::getId)
                .collect(Collectors.toList());
        List<String> idList2 = pushPropertyList.stream()
                .filter(Objects::nonNull)
                .map(PushContentDeviceCloud.OriginEventData.Service.Property::getId)
                .collect(Collectors.toList());
        if (idList2.size() != idList.size()) {
            return false;
        }
        Set<String> stringSet = new HashSet<>(idList);
        stringSet.addAll(idList2);
        return stringSet.size() == idList2.size();
    }



    /**
     * Returns the first cached service whose non-empty id equals the push service id, or null when
     * there is none.
     */
    private IotNotificationParams.ServiceInfo findMatchingServiceInfo(PushContentDeviceCloud.OriginEventData.Service service,
                                                                      List<IotNotificationParams.ServiceInfo> infoList) {
        if (service == null || infoList == null || infoList.isEmpty()) {
            return null;
        }
        for (IotNotificationParams.ServiceInfo serviceInfo : infoList) {
            if (serviceInfo == null || TextUtils.isEmpty(serviceInfo.getId())) {
                continue;
            }
            if (TextUtils.equals(service.getId(), serviceInfo.getId())) {
                return serviceInfo;
            }
        }
        return null;
    }


    /**
     * Cached cards of the given sub type are candidates for replacement. A card is skipped when
     * the current time is past its displayTime plus validTime; for example, display 1000 and valid
     * 500 are already gone at 1600. Every remaining card that matches the strategy is dismissed.
     */
    private void replaceMatchingCards(String strategy, String bizCodeItem, PushContentDeviceCloud content) {
        List<CardContent> cardList
                = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
                        .cardCacheManager().getCardsBySubType(bizCodeItem);
        for (CardContent cardContent : cardList) {
            if (cardContent == null || cardContent.getId() == null) {
                continue;
            }
            long displayTime = cardContent.getDisplayTime();
            long validTime = cardContent.getValidTime();
            if (System.currentTimeMillis() > displayTime + validTime) {
                LogUtil.warn(TAG, "card has dismissed:" + displayTime + ", validTime=" + validTime);
                continue;
            }

            boolean isMatch = isStrategyMatched(strategy, cardContent, content);
            LogUtil.info(TAG, "isStrategyAchieved isMatch = " + isMatch);
            if (isMatch) {
                dismissCard(cardContent);
            }
        }
    }

    /**
     * The widget id is looked up only for logging; dismissal goes by the card id.
     */
    private void dismissCard(CardContent cardContent) {
        CardCacheManager cardCacheManager =
                EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class).cardCacheManager();
        LogUtil.debug(TAG, "dismissCard widgetId=" + cardCacheManager.getWidgetId(cardContent.getId())
                + " , type = " + cardContent.getType());
        cardCacheManager.dismissCard(cardContent.getId());
    }


    /**
     * Only actions of type REPLACE_CARD are used, and each of their bizCodes is treated as a card
     * sub type to search for cards to replace.
     */
    private void dismissCardEventActions(PushContentDeviceCloud content) {
        LogUtil.info(TAG, "dismissCardEventAction bizCode=" + content.getBizCode());
        List<PushContentDeviceCloud.EventAdditionAction> actions = content.getEventAdditionAction();
        if (actions == null || actions.isEmpty()) {
            return;
        }
        for (PushContentDeviceCloud.EventAdditionAction action : actions) {
            if (action == null || !TextUtils.equals(action.getType(), "REPLACE_CARD")) {
                LogUtil.warn(TAG, "no need dismissCard");
                continue;
            }
            List<String> bizCodes = action.getBizCodes();
            if (bizCodes == null || bizCodes.isEmpty()) {
                continue;
            }
            for (String bizCodeItem : bizCodes) {
                replaceMatchingCards(action.getStrategy(), bizCodeItem, content);
            }
        }
    }


    /**
     * The id returned by saveCard serves as the widget id for both the suggestion and the dynamic
     * notification, which ties the shown card to its cache entry. The dynamic notification,
     * carrying the intention level, is added only when the card has a capsule.
     */
    private void showCard(CardContent cardContent, String bizIntentionLevel) {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        String cardId = appEntryPoint.cardCacheManager().saveCard(cardContent, cardContent.getType());
        LogUtil.debug(TAG, "displayCard widgetId=" + cardId + ", type = " + cardContent.getType());

        DisplayParams.SuggestionParams suggestionParams = new DisplayParams.SuggestionParams.Builder()
                .setWidgetId(cardId)
                .setStatus("00")
                .setValidTime(cardContent.getValidTime())
                .build();

        DisplayParams displayParams = new DisplayParams(cardContent.getType(), "");
        displayParams.setSuggestionParams(suggestionParams);
        if (cardContent.getCapsule() != null) {
            DisplayParams.DynamicNotificationParams notificationParams =
                    new DisplayParams.DynamicNotificationParams.Builder().setWidgetId(cardId)
                            .setIntentionLevel(bizIntentionLevel).build();
            displayParams.setDynamicNotificationParams(notificationParams);
        }
        appEntryPoint.displayManager().display(displayParams);
    }
    /**
     * Returns true when the content carries a non-empty triggers array, which selects the scene
     * path over card display.
     */
    private boolean isDuplicateMessageNotNeeded(PushContentDeviceCloud pushContent) {
        JsonArray triggers = pushContent.getTriggers();
        return triggers != null && !triggers.isEmpty();
    }

    /**
     * Scenes built from the triggers are saved to the repository; an empty mapping saves nothing.
     */
    private void executeSceneTrigger(boolean isSmartAssistant, PushContentDeviceCloud pushContent) {
        AppEntryPoint entryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        List<SceneBo> sceneBoList = entryPoint.pushMessageContentMapper().toScenes(isSmartAssistant, pushContent);
        if (sceneBoList.isEmpty()) {
            LogUtil.warn(TAG, "no scene");
            return;
        }
        entryPoint.scenesRepository().saveScenes(sceneBoList);
    }
}
