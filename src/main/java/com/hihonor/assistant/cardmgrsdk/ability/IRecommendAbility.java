/*
 * Declares a recommendation ability, generic in result type R and card-event payload type S, which
 * fetches recommended apps, accepts business data and card events, and registers a display-card
 * change listener.
 */
package com.hihonor.assistant.cardmgrsdk.ability;

import androidx.annotation.NonNull;

import com.hihonor.assistant.cardmgrsdk.IDisplayCardChangeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IRecommendAbility<R, S> extends ICardAbility {
    R getRecommendApps(String source, boolean refresh, long timeout, boolean filter, int maxCount);

    void handleEvent(String event);

    boolean isOpenAgreement();

    boolean isOpenIntelli();

    boolean registerRecommendCardChangeListener(IDisplayCardChangeListener listener);

    /**
     * Takes no argument, so callers cannot choose which registered listener to remove.
     */
    boolean unRegisterRecommendCardChangeListener();

    R handleBusiness(@NonNull String businessType, @NonNull List<Map<String, Object>> dataList, @NonNull String source);

    R handleBusiness(@NonNull String businessType, @NonNull Map<String, Object> data, @NonNull String source);

    int handleCardEvent(String cardId, String eventType, S eventData);

    /**
     * Adds an extras argument to the three-argument form, typed as HashMap rather than Map, so
     * callers must pass that concrete class.
     */
    int handleCardEvent(String cardId, String eventType, S eventData, HashMap<String, Object> extras);

    int sendRecommendState(boolean enabled);

    int unRecommendApp(String packageName);
}
