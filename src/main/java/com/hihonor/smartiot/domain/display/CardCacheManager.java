package com.hihonor.smartiot.domain.display;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.domain.display.entity.Capsule;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.display.entity.CardRecordBo;
import com.hihonor.smartiot.domain.display.entity.Notification;

import java.util.List;

/**
 * Store for card data, keyed by cardId. The list methods use raw List types, so element types are
 * not checked at compile time and callers must cast the elements.
 */
public interface CardCacheManager {

    int saveNotification(Notification notification, String cardId);

    int saveCapsule(Capsule capsule, String cardId);

    boolean saveCardJson(JsonObject cardJson);

    boolean saveCardRecord(CardRecordBo cardRecordBo);

    String saveCardContent(CardContent cardContent, String cardId);

    boolean removeCard(String cardId);

    boolean containsCard(String cardId);

    CardRecordBo getCardRecord(String cardId, String cardType);

    List getCardsByType(String cardType, String cardId);

    List getCardListByTime(String cardType, String cardId, long time);

    List filterCards(List list, String cardId);

    CardContent getCardContent(String cardId);

    CardContent findCardContent(String cardId);

    CardContent queryCardContent(String cardId);

    String getCardJson(String cardId);

    void clear();

    boolean matchCard(String cardId, String cardType);

    boolean isCardExpired(String cardId);

    boolean isCardShowing(String cardId);

    List getCardList(String cardId);
}
