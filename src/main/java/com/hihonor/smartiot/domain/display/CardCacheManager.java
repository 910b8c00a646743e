/*
 * Contract through which callers save, look up and remove cards, their notification and capsule
 * parts, feedback and per-action records. Cards are reached by card id, widget id or subtype, and
 * records by card id plus an action string.
 */
package com.hihonor.smartiot.domain.display;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.domain.display.entity.Capsule;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.display.entity.CardRecordBo;
import com.hihonor.smartiot.domain.display.entity.Notification;

import java.util.List;

/**
 * Store for card data and card records; the dismiss methods also take the cards down from display.
 */
public interface CardCacheManager {

    int saveNotification(Notification notification, String cardId);

    int saveCapsule(Capsule capsule, String cardId);

    boolean saveCardFeedback(JsonObject cardFeedback);

    boolean saveCardRecord(CardRecordBo cardRecordBo);

    String saveCard(CardContent cardContent, String cardType);

    boolean dismissCardsBySubType(String subType);

    boolean deleteCard(String cardId);

    CardRecordBo getCardRecord(String cardId, String action);

    /**
     * The three record queries share the card id and action filter; the others add a long time
     * argument or take a list of card ids in place of one id.
     */
    List<CardRecordBo> queryCardRecords(String cardId, String action);

    List<CardRecordBo> queryCardRecordsSince(String cardId, String action, long time);

    List<CardRecordBo> queryCardRecordsByIds(List<String> cardIds, String action);

    CardContent getCardContent(String widgetId);

    CardContent getCardBySubType(String subType);

    CardContent getCardContentById(String cardId);

    String getWidgetId(String cardId);

    void clear();

    boolean matchCard(String triggerId, String deviceId);

    boolean dismissCardsByType(String cardType);

    boolean dismissCard(String cardId);

    List<CardContent> getCardsBySubType(String subType);
}
