/*
 * Caches card contents in a local table and records user feedback on those cards, converting
 * between database and domain objects through DisplayMapper. Cards are placed into widget slots:
 * saveCard picks a slot for each card type from WIDGET_IDS_BY_TYPE, orders the slots by past
 * records, and evicts the oldest card when all slots are taken. Taking a card off screen goes
 * through pushDisplayParams, which asks the DisplayManager from the Hilt entry point to remove the
 * display; some callers also delete the row afterwards. Feedback JSON is turned into a record,
 * reported through CardReporter, inserted, and then dispatched as a trigger according to its
 * record action.
 */
package com.hihonor.smartiot.data.display;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.display.wrapper.CardContentDaoWrapper;
import com.hihonor.smartiot.data.display.wrapper.CardRecordDaoWrapper;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.dfx.CardReporter;
import com.hihonor.smartiot.domain.dfx.ReporterConstant;
import com.hihonor.smartiot.domain.display.CardCacheManager;
import com.hihonor.smartiot.domain.display.DisplayManager;
import com.hihonor.smartiot.domain.display.DisplayParams;
import com.hihonor.smartiot.domain.display.entity.Capsule;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.display.entity.CardRecordBo;
import com.hihonor.smartiot.domain.display.entity.Notification;
import com.hihonor.smartiot.domain.scenes.entity.ActionBo;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerManager;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * 缓存cardContent；生成上报数据到数据库
 *
 */
public class CardCacheManagerImpl implements CardCacheManager {
    private static final String TAG = "CardCacheManagerImpl";

    /**
     * Obtained from the wrapper singleton in the constructor; every card-content read and write in
     * this class goes through it.
     */
    public final CardContentDaoWrapper cardContentDao;

    /**
     * Store for feedback records, and also the source of the slot priority that orderWidgetIds
     * uses.
     */
    public final CardRecordDaoWrapper cardRecordDao;

    /**
     * Candidate widget ids for each card type, in declaration order, which orderWidgetIds then
     * rearranges. saveCard stores a type that has no entry under "1040200033". saveCard sends
     * "function" to assignFunctionWidgetId before it reads this map.
     */
    public static final Map<String, List<String>> WIDGET_IDS_BY_TYPE = new HashMap<>();

    static {
        WIDGET_IDS_BY_TYPE.put("iotNotification", Arrays.asList("1040200024", "1040200025"));
        WIDGET_IDS_BY_TYPE.put("iotPromotion", Arrays.asList("1040200026", "1040200027"));
        WIDGET_IDS_BY_TYPE.put("function", Arrays.asList(
                "1040200028", "1040200030", "1040200035", "1040200034"));
        WIDGET_IDS_BY_TYPE.put("deviceRecall", Arrays.asList("1040200056"));
        WIDGET_IDS_BY_TYPE.put("networkManager", Arrays.asList("1040200057"));
    }

    public CardCacheManagerImpl() {
        cardContentDao = CardContentDaoWrapper.getInstance();
        cardRecordDao = CardRecordDaoWrapper.getInstance();
    }

    /**
     * Takes the card off screen and then deletes its row; clear calls this for every cached card.
     */
    private void removeCardContent(CardContentPo cardContentPo) {
        pushDisplayParams(cardContentPo);
        cardContentDao.deleteCardContent(cardContentPo.getId());
    }

    /**
     * Executing cards are recognised only by an id that contains "Executing"; an empty or null id
     * never matches. showLatestExecutingCard filters on this.
     */
    public static boolean isExecutingContent(CardContentPo cardContentPo) {
        return !TextUtils.isEmpty(cardContentPo.getId()) && cardContentPo.getId().contains("Executing");
    }

    /**
     * str must be non-null; a null widget id on po simply gives false.
     */
    public static boolean isSameWidget(String str, CardContentPo po) {
        return str.equals(po.getWidgetId());
    }

    public static boolean isSameCardId(CardContent content, CardContentPo po) {
        return TextUtils.equals(po.getId(), content.getId());
    }

    /**
     * Deletes the row only and leaves what is on screen alone; assignFunctionWidgetId uses it to
     * drop an earlier copy of the same card before inserting again.
     */
    private void deleteCardContentPo(CardContentPo cardContentPo) {
        cardContentDao.deleteCardContent(cardContentPo.getId());
    }

    /**
     * Maps a feedback event name to the stored record action. Null, empty or any other name
     * becomes "unknown", and reportRecordAction dispatches no trigger for that value.
     */
    public final String toRecordAction(String event) {
        if (TextUtils.isEmpty(event)) {
            return "unknown";
        }

        switch (event) {
            case "cardExposure":
                return "exposure";
            case "cardClick":
                return "click";
            case "cardRemove":
                return "remove";
            default:
                return "unknown";
        }
    }

    @Override
    public List<CardRecordBo> queryCardRecordsSince(String type, String action, long bottomTime) {
        return toCardContentList(cardRecordDao.queryCardRecordFromTime(type, action, bottomTime));
    }

    @Override
    public CardRecordBo getCardRecord(String id, String action) {
        // 最近的一条
        CardRecordPo cardRecordPo = cardRecordDao.queryLastCardRecordWithAction(id, action);
        if (cardRecordPo == null) {
            return null;
        }
        return DisplayMapper.toCardRecordBo(cardRecordPo);
    }

    @Override
    public CardContent getCardContent(String type) {

        // The argument is matched against the widget id column, not the card type; parseCardRecord
        // passes the sub business widget id here.
        Collection<CardContentPo> cardContentPoList = cardContentDao.queryAllByWidgetId(type);

        LogUtil.info(TAG, "queryLastCardContentByWidgetBusinessId count = " + (cardContentPoList == null ? "null" :
                cardContentPoList.size()));
        if (cardContentPoList == null) {
            return null;
        }

        // 最近的一条
        CardContentPo cardContentPo = cardContentPoList
                .stream()
                .filter(Objects::nonNull)
                .max(Comparator.comparingLong(CardContentPo::getSavaTime)).orElse(null);

        // Also null when the collection is empty or holds only nulls.
        if (cardContentPo == null) {
            return null;
        }
        LogUtil.info(TAG, "queryLastCardContentByWidgetBusinessId:" + cardContentPo.getSavaTime());
        return DisplayMapper.toCardContent(cardContentPo);
    }

    @Override
    public void clear() {
        // Every cached card is taken off screen and deleted one by one before all feedback records
        // are wiped.
        Collection<CardContentPo> cardContentPoList = cardContentDao.queryAllCardContents();
        // A null collection returns early, so the feedback records stay in that case.
        if (cardContentPoList == null) {
            return;
        }
        cardContentPoList.stream().filter(Objects::nonNull).forEach(this::removeCardContent);
        cardRecordDao.deleteAllCardRecords();
    }

    @Override
    public boolean deleteCard(String id) {
        // Returns false without any display call when no row has this id; otherwise the display is
        // removed before the row is deleted.
        CardContentPo cardContentPo = cardContentDao.queryById(id);
        if (cardContentPo == null) {
            return false;
        }

        pushDisplayParams(cardContentPo);
        cardContentDao.deleteCardContent(id);
        return true;
    }

    /**
     * Chooses a widget slot for the card, stores the card there and returns the slot. The method
     * is synchronized, so on one instance the search for a free slot and the insert are never
     * interleaved between callers. The choice goes in order: a row with the same card id keeps its
     * widget; otherwise the first ordered slot with no card of this type is used; otherwise the
     * slot of the oldest card of this type is used, after that card is dismissed and deleted.
     */
    @Override
    public synchronized String saveCard(CardContent content, String type) {
        if (TextUtils.equals(type, "function")) {
            // 特殊处理: function类型，一个widget id只能承载一个子类型
            return assignFunctionWidgetId(content);
        }

        // A type without an entry is stored under "1040200033" without looking for earlier copies.
        List<String> widgetBusinessIdsList = WIDGET_IDS_BY_TYPE.get(type);
        if (widgetBusinessIdsList == null) {
            saveCardContent(content, "1040200033");
            return "1040200033";
        }

        List<String> orderedWidgetBusinessIds = orderWidgetIds(widgetBusinessIdsList);
        // Updating a card that is already cached keeps it in the same slot instead of using up
        // another one.
        CardContentPo only = cardContentDao.queryById(content.getId());
        if (only != null) {
            saveCardContent(content, only.getWidgetId());
            return only.getWidgetId();
        }

        Collection<CardContentPo> cardContentsByType = cardContentDao.queryByType(type);
        for (String orderedWidgetBusinessId : orderedWidgetBusinessIds) {
            // A null result means no cards of this type exist, so the first ordered slot is free.
            if (cardContentsByType == null) {
                saveCardContent(content, orderedWidgetBusinessId);
                return orderedWidgetBusinessId;
            }
            // Example: for type "iotNotification", if both "1040200024" and "1040200025" already
            // hold cards, canFilled is false for both and control reaches the eviction below.
            boolean canFilled = cardContentsByType
                    .stream()
                    .filter(Objects::nonNull)
                    .noneMatch(po -> isSameWidget(orderedWidgetBusinessId, po));
            if (canFilled) {
                saveCardContent(content, orderedWidgetBusinessId);
                return orderedWidgetBusinessId;
            }
        }

        // Eviction picks the card with the smallest savaTime. If the collection held only nulls,
        // the min is empty and the card falls through to "1040200033".
        Optional<CardContentPo> firstOpt = cardContentsByType.stream()
                .filter(Objects::nonNull)
                .min(Comparator.comparingLong(CardContentPo::getSavaTime));
        if (firstOpt.isPresent()) {
            CardContentPo only2 = firstOpt.get();

            dismissCard(only2.getId());
            int count = cardContentDao.deleteCardContent(only2.getId());
            LogUtil.info(TAG, "delete:count=" + count + "; widgetId" + only2.getWidgetId());
            saveCardContent(content, only2.getWidgetId());
            return only2.getWidgetId();
        }

        saveCardContent(content, "1040200033");
        return "1040200033";
    }

    @Override
    public int saveNotification(Notification content, String type) {
        // Serializes the notification to JSON and stores it through the wrapper with type as the
        // key; returns the wrapper's row count.
        return cardContentDao.updateNotification(type, GsonUtil.beanToJson(content));
    }

    @Override
    public CardContent getCardBySubType(String subType) {
        // Returns the newest card of this sub type by savaTime, or null when there is none.
        Collection<CardContentPo> cardContentsByType = cardContentDao.queryBySubType(subType);
        if (cardContentsByType == null) {
            return null;
        }

        return cardContentsByType
                .stream()
                .filter(Objects::nonNull)
                .max(Comparator.comparingLong(CardContentPo::getSavaTime))
                .map(DisplayMapper::toCardContent)
                .orElse(null);
    }

    @Override
    public boolean matchCard(String triggerId, String deviceId) {
        // True only when the scene with this id has a device action for deviceId and
        // showLatestExecutingCard then succeeds; empty ids return false at once.
        if (TextUtils.isEmpty(triggerId) || TextUtils.isEmpty(deviceId)) {
            return false;
        }
        // The scene repository comes from the Hilt entry point on the application context.
        SceneBo sceneBo = ((AppEntryPoint) EntryPointAccessors
                .fromApplication(BaseUtil.getContext(), AppEntryPoint.class)).scenesRepository()
                .getSceneById(triggerId);
        boolean match = isDeviceInScene(sceneBo, deviceId);
        LogUtil.debug(TAG, triggerId + " isMatched:" + match);
        if (match) {
            return showLatestExecutingCard(triggerId);
        }

        return false;
    }

    /**
     * A scene matches when any non-null action has type "device" and a "devId" in its param equal
     * to deviceId. A null scene or a null action list matches nothing.
     */
    public final boolean isDeviceInScene(SceneBo sceneBo, String deviceId) {
        if (sceneBo == null || sceneBo.getActionBoList() == null) {
            return false;
        }

        for (ActionBo clientBo : sceneBo.getActionBoList()) {
            if (clientBo == null) {
                continue;
            }
            if (TextUtils.equals(clientBo.getType(), "device") && TextUtils
                    .equals(GsonUtil.getString(clientBo.getParam(), "devId"), deviceId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dismissCardsBySubType(String subType) {
        // Only removes the display of each card with this sub type; the rows stay in the table.
        // Returns true even when no card exists.
        Collection<CardContentPo> cardsByServiceType = cardContentDao.queryBySubType(subType);
        if(cardsByServiceType == null){
            return true;
        }

        cardsByServiceType.stream().filter(Objects::nonNull).forEach(this::pushDisplayParams);
        return true;
    }

    @Override
    public List<CardRecordBo> queryCardRecords(String cardId, String action) {
        return toCardContentList(cardRecordDao.queryCardRecords(cardId, action));
    }

    /**
     * Maps stored records to domain records and drops null entries. A null input yields an empty
     * list rather than null, so callers can iterate without checks.
     */
    public final List<CardRecordBo> toCardContentList(List<CardRecordPo> queryCardRecords) {
        if (queryCardRecords == null) {
            return Collections.emptyList();
        }

        return queryCardRecords
                .stream()
                .filter(Objects::nonNull)
                .map(DisplayMapper::toCardRecordBo)
                .collect(Collectors.toList());
    }

    @Override
    public boolean saveCardFeedback(JsonObject json) {
        // parseCardRecord already sends the exposure or remove reports before this insert, so
        // those reports go out even if the insert returns -1. The record-action trigger fires only
        // on success.
        CardRecordPo cardRecordPo = parseCardRecord(json);
        if (cardRecordPo == null) {
            LogUtil.error(TAG, "saveCardRecord, cardRecordPo is null");
            return false;
        }
        boolean success = cardRecordDao.insertCardRecord(cardRecordPo) != -1;
        if (success) {
            reportRecordAction(cardRecordPo.getRecordAction());
        }
        return success;
    }

    public final CardRecordPo parseCardRecord(JsonObject json) {
        // Feedback with no touch value, or without fenceData.extra.map, is rejected with null.
        CardFeedbackDto cardFeedback = GsonUtil.gsonToBean(json, CardFeedbackDto.class);
        if (cardFeedback == null || TextUtils.isEmpty(cardFeedback.getTouch())) {
            LogUtil.error(TAG, "cardFeedbackDto is null");
            return null;
        }
        CardFeedbackDto.FenceData fenceData = cardFeedback.getFenceData();
        if (fenceData == null || fenceData.getExtra() == null || fenceData.getExtra().getMap() == null) {
            LogUtil.error(TAG, "fenceData, extra or map is null, jsonObject=" + json);
            return null;
        }
        // The sub business widget id from the feedback selects the newest card stored under that
        // widget; feedback for a widget with no cached card is dropped.
        String subWidgetId = fenceData.getExtra().getMap().getSubBusinessWidgetId();
        CardContent cardContent = getCardContent(subWidgetId);
        if (cardContent == null) {
            LogUtil.error(TAG, "cardContent is null");
            return null;
        }
        CardRecordPo cardRecord = new CardRecordPo();
        cardRecord.setCardId(cardContent.getId());
        cardRecord.setSubBusinessWidgetId(subWidgetId);
        // The timestamp is the time of parsing, not a time taken from the feedback.
        cardRecord.setTimestamp(System.currentTimeMillis());
        cardRecord.setRecordAction(toRecordAction(cardFeedback.getEventName()));
        cardRecord.setTouch(cardFeedback.getTouch());
        cardRecord.setPerExposureTime(cardFeedback.getPerExposureTime());
        cardRecord.setTotalExposureTime(cardFeedback.getTotalExposureTime());
        cardRecord.setRemoveReason(cardFeedback.getRemoveReason());
        reportFeedback(cardFeedback, cardContent);
        return cardRecord;
    }

    @Override
    public String getWidgetId(String id) {
        // Null when no card has this id.
        CardContentPo cardContentPo = cardContentDao.queryById(id);
        if (cardContentPo == null) {
            return null;
        }
        return cardContentPo.getWidgetId();
    }

    @Override
    public List<CardRecordBo> queryCardRecordsByIds(List<String> widgetIds, String action) {
        return toCardContentList(cardRecordDao.queryCardRecordsByIds(widgetIds, action));
    }

    /**
     * Pushes display params for each card of the type and returns true in every case.
     */
    @Override
    public boolean dismissCardsByType(String cardType) {
        // Rows stay in the table; only their display is removed.
        Collection<CardContentPo> cardsByServiceType = cardContentDao.queryByType(cardType);
        if(cardsByServiceType == null){
            return true;
        }

        cardsByServiceType.stream().filter(Objects::nonNull).forEach(this::pushDisplayParams);
        return true;
    }

    @Override
    public boolean dismissCard(String id) {
        // Unlike deleteCard, this keeps the row; during eviction saveCard deletes that row itself
        // right after this call.
        CardContentPo cardContentPo = cardContentDao.queryById(id);
        if (cardContentPo == null) {
            return false;
        }

        pushDisplayParams(cardContentPo);
        return true;
    }

    @Override
    public CardContent getCardContentById(String id) {
        CardContentPo cardContentPo = cardContentDao.queryById(id);
        if (cardContentPo == null) {
            return null;
        }
        return DisplayMapper.toCardContent(cardContentPo);
    }

    @Override
    public boolean saveCardRecord(CardRecordBo cardRecordBo) {
        // An insert result of -1 counts as failure; only on success is the action dispatched as a
        // trigger.
        boolean success = cardRecordDao.insertCardRecord(DisplayMapper.toCardRecordPo(cardRecordBo)) != -1;
        if (success) {
            reportRecordAction(cardRecordBo.getAction());
        }
        return success;
    }

    @Override
    public int saveCapsule(Capsule capsule, String id) {
        // The stored capsule JSON is read later by pushDisplayParams to find the capsule instance
        // id.
        return cardContentDao.updateCapsule(id, GsonUtil.beanToJson(capsule));
    }

    @Override
    public List<CardContent> getCardsBySubType(String subType) {
        Collection<CardContentPo> cardContentsBySubType = cardContentDao.queryBySubType(subType);
        if (cardContentsBySubType == null) {
            return Collections.emptyList();
        }

        return cardContentsBySubType
                .stream()
                .filter(Objects::nonNull)
                .map(DisplayMapper::toCardContent)
                .collect(Collectors.toList());
    }

    /**
     * Orders the slots so that saveCard tries the ones missing from the records first and the
     * recorded ones after. It walks the records from the end and puts each id at the front the
     * first time it is seen, so recorded ids end up ordered by the index of their last appearance.
     * Example: for ids [A,B,C,D] and records [C,A,C], i=2 gives C → [C], i=1 gives A → [A,C], and
     * i=0 skips C; then B → [B,A,C] and D → [D,B,A,C].
     */
    public final List<String> orderWidgetIds(List<String> widgetBusinessIds) {
        // 获取优先级
        List<CardRecordPo> cardRecordList
                = cardRecordDao.queryCardRecordsByWidgetIds(widgetBusinessIds);
        // 需要排序的widget id列表
        List<String> sortedWidgetIds = new ArrayList<>(widgetBusinessIds);
        List<String> orderedWidgetBusinessIds = new ArrayList<>();
        for (int i = cardRecordList.size() - 1; i >= 0; i--) {
            CardRecordPo cardRecordPo = cardRecordList.get(i);
            if (cardRecordPo == null) {
                continue;
            }
            // 有记录的widget id按记录顺序排列
            if (sortedWidgetIds.contains(cardRecordPo.getSubBusinessWidgetId())) {
                orderedWidgetBusinessIds.add(0, cardRecordPo.getSubBusinessWidgetId());
                sortedWidgetIds.remove(cardRecordPo.getSubBusinessWidgetId());
            }
        }

        // 无记录的widget id放在最前面
        for (String id : sortedWidgetIds) {
            // Inserting at index 0 puts the unrecorded ids in the reverse of their input order.
            orderedWidgetBusinessIds.add(0, id);
        }

        return orderedWidgetBusinessIds;
    }

    /**
     * Maps each known function sub type to its own fixed widget id. An unknown non-empty sub type
     * returns "1040200033" without storing anything. An empty or null sub type keeps "1040200033"
     * as the target and is stored there.
     */
    public final String assignFunctionWidgetId(CardContent content) {
        String targetWidgetId = "1040200033";
        if (!TextUtils.isEmpty(content.getSubType())) {
            switch (content.getSubType()) {
                case "warmAtHome":
                    targetWidgetId = "1040200028";
                    break;

                case "warmSleep":
                    targetWidgetId = "1040200030";
                    break;

                case "coolSleep":
                    targetWidgetId = "1040200034";
                    break;

                case "coolAtHome":
                    targetWidgetId = "1040200035";
                    break;

                default:
                    return "1040200033";
            }
        }

        // An earlier row for the same card id under the target widget is deleted before the
        // insert, so the widget keeps one copy of this card; other cards under that widget are
        // left alone.
        Collection<CardContentPo> cardContentsByWidget = cardContentDao.queryAllByWidgetId(targetWidgetId);
        if (cardContentsByWidget != null) {
            cardContentsByWidget
                    .stream()
                    .filter(Objects::nonNull)
                    .filter(po -> isSameCardId(content, po))
                    .findFirst().ifPresent(this::deleteCardContentPo);
        }

        saveCardContent(content, targetWidgetId);
        return targetWidgetId;
    }

    /**
     * Stamps savaTime with the current time; the newest-card lookups and the oldest-card eviction
     * in this class depend on this value.
     */
    public final void saveCardContent(CardContent content, String widgetId) {
        CardContentPo cardContentPo = DisplayMapper.toCardContentPo(content);
        cardContentPo.setSavaTime(System.currentTimeMillis());
        cardContentPo.setWidgetId(widgetId);
        cardContentDao.insertCardContent(cardContentPo);
    }

    /**
     * Builds a removal request from what this row shows: its widget with status "01", the capsule
     * instance when the stored capsule JSON parses, and the notification keyed by the card id when
     * a notification is stored. The row itself is not changed.
     */
    public final void pushDisplayParams(CardContentPo cardContentPo) {
        AppEntryPoint accessor = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        DisplayManager displayManager = accessor.displayManager();
        DisplayParams.SuggestionParams suggestionParams =
                new DisplayParams.SuggestionParams.Builder()
                        .setWidgetId(cardContentPo.getWidgetId())
                        .setStatus("01")
                        .build();
        DisplayParams displayParams = new DisplayParams("", "");
        displayParams.setSuggestionParams(suggestionParams);
        if(!TextUtils.isEmpty(cardContentPo.getCapsule())){
            Capsule capsule = (Capsule) GsonUtil.jsonToBean(cardContentPo.getCapsule(), Capsule.class);
            if(capsule != null){
                DisplayParams.DynamicNotificationParams dynamicNotificationParams =
                        new DisplayParams.DynamicNotificationParams.Builder()
                                .setInstanceId(capsule.getInstanceId())
                                .build();
                displayParams.setDynamicNotificationParams(dynamicNotificationParams);
            }
        }
        if(!TextUtils.isEmpty(cardContentPo.getNotification())){
            DisplayParams.NotificationParams notificationParams = new DisplayParams.NotificationParams();
            notificationParams.setId(cardContentPo.getId());
            displayParams.setNotificationParams(notificationParams);
        }
        displayManager.removeDisplay(displayParams);
    }

    public final boolean showLatestExecutingCard(String triggerId) {
        // The trigger id is matched against the subType column; only executing cards count, and
        // the newest one by savaTime is used.
        Collection<CardContentPo> cardContentPoList = cardContentDao.queryBySubType(triggerId);
        if (cardContentPoList == null) {
            LogUtil.warn(TAG, "cardContentPoList is null");
            return false;
        }

        // 最近的一条
        CardContentPo cardContentPo = cardContentPoList
                .stream()
                .filter(Objects::nonNull)
                .filter(po -> isExecutingContent(po))
                .max(Comparator.comparingLong(CardContentPo::getSavaTime)).orElse(null);
        if (cardContentPo == null) {
            LogUtil.warn(TAG, "cardContent is null");
            return false;
        }

        // 保存超过15分钟的不展示
        if (System.currentTimeMillis() - cardContentPo.getSavaTime() > 15 * 60 * 1000) {
            LogUtil.warn(TAG, "cardContent showtime over 15 min " + cardContentPo.getSavaTime());
            return false;
        }
        // Reached only for a card saved no more than 900000 ms (15 * 60 * 1000) ago; a card saved
        // 16 minutes earlier, 960000 ms, returned false above.
        pushDisplayParams(cardContentPo);
        return true;
    }

    /**
     * Only "cardExposure" and "cardRemove" events produce reports here; clicks and unknown names
     * report nothing.
     */
    public final void reportFeedback(CardFeedbackDto cardFeedback, CardContent cardContent) {
        if (cardFeedback == null || TextUtils.isEmpty(cardFeedback.getEventName())) {
            return;
        }

        switch (cardFeedback.getEventName()) {
            case "cardExposure":
                reportExposure(cardContent);
                break;
            case "cardRemove":
                reportRemove(cardContent, cardFeedback.getRemoveReason());
                break;
            default:
                break;
        }
    }

    /**
     * "appTraffic" cards are reported as a partner close and need a "partnerId" in extraParams, or
     * nothing is sent. Other cards are reported by card type: "iotPromotion" and "deviceRecall"
     * split further on the "scenePromotion" sub type, and types not listed send nothing.
     */
    public final void reportRemove(CardContent cardContent, String remove) {
        if (cardContent == null) {
            return;
        }
        if (TextUtils.equals("appTraffic", cardContent.getSubType())) {
            String partnerId = GsonUtil.getString(cardContent.getExtraParams(), "partnerId");
            if (TextUtils.isEmpty(partnerId)) {
                LogUtil.error(TAG, "extraParams without partnerId");
                return;
            }
            CardReporter.reportPartnerClose(
                    partnerId, cardContent.getUniId(), remove);
        } else {
            String businessType = ReporterConstant.getLevelList("");
            String capsuleType = cardContent.getType();
            // getType must be non-null here, because a switch on a null String throws.
            switch (capsuleType) {
                case "function":
                    CardReporter.reportCardClose(cardContent, businessType, remove);
                    break;
                case "iotNotification":
                case "networkManager":
                    CardReporter.reportDeviceClose(
                            cardContent.getId(), cardContent.getSubType(), remove, businessType, capsuleType);
                    break;
                case "iotPromotion":
                case "deviceRecall":
                    if (TextUtils.equals("scenePromotion", cardContent.getSubType())) {
                        CardReporter.reportPromotionClose(
                                cardContent.getUniId(), cardContent.getId(), businessType, remove);
                    } else {
                        CardReporter.reportServiceClose(
                                cardContent.getId(), cardContent.getSubType(),
                                businessType, remove, capsuleType);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Follows the same branches as reportRemove for exposure, with a different argument to
     * ReporterConstant.getLevelList.
     */
    public final void reportExposure(CardContent cardContent) {
        if (cardContent == null) {
            return;
        }
        if (TextUtils.equals("appTraffic", cardContent.getSubType())) {
            String partnerId = GsonUtil.getString(cardContent.getExtraParams(), "partnerId");
            if (TextUtils.isEmpty(partnerId)) {
                LogUtil.error(TAG, "extraParams without partnerId");
                return;
            }
            CardReporter.reportPartnerExpose(partnerId, cardContent.getUniId());
        } else {
            String businessType = ReporterConstant.getLevelList("L14");
            String capsuleType = cardContent.getType();
            switch (capsuleType) {
                case "function":
                    CardReporter.reportCardExposure(cardContent, businessType);
                    break;
                case "iotNotification":
                case "networkManager":
                    CardReporter.reportDeviceShow(
                            cardContent.getId(), cardContent.getSubType(), businessType, capsuleType);
                    break;
                case "iotPromotion":
                case "deviceRecall":
                    if (TextUtils.equals("scenePromotion", cardContent.getSubType())) {
                        CardReporter.reportPromotionDisplay(
                                cardContent.getUniId(), cardContent.getId(), businessType);
                    } else {
                        CardReporter.reportServiceDisplay(
                                cardContent.getId(), cardContent.getSubType(), businessType, capsuleType);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Turns a stored record action into a trigger id; "unknown" and other values leave it empty,
     * and then nothing is dispatched. The trigger id is passed twice, with an empty JSON
     * parameter.
     */
    public final void reportRecordAction(String recordAction) {
        if (TextUtils.isEmpty(recordAction)) {
            return;
        }
        String triggerId = "";
        switch (recordAction) {
            case "exposure":
                triggerId = "cardExposureRecord";
                break;
            case "click":
                triggerId = "cardClickRecord";
                break;
            case "remove":
                triggerId = "cardRemoveRecord";
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(triggerId)) {
            JsonObject triggerParam = new JsonObject();
            TriggerManager.getInstance().dispatchTrigger(triggerId, triggerId, triggerParam);
        }
    }
}
