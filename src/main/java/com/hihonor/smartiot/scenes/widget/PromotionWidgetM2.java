/*
 * Widget paired with PromotionWidgetS2 under one widget id, so both read the same cached card. Its
 * refresh hands both classes to updateWidgets, so every placed instance of either size redraws
 * from that card.
 */
package com.hihonor.smartiot.scenes.widget;

import com.hihonor.smartiot.domain.display.entity.CardContent;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashMap;
import java.util.Map;

@AndroidEntryPoint
public class PromotionWidgetM2 extends Hilt_PromotionWidgetM2 {
    @Override
    public String getWidgetName() {
        return "PromotionWidgetM2";
    }

    @Override
    public String getWidgetId() {
        return "1040200027";
    }

    @Override
    public void onCardContentReady(CardContent cardContent) {
        Map<String, Class<? extends SuggestionWidget>> widgetMap = new HashMap<>();
        widgetMap.put("M", PromotionWidgetM2.class);
        widgetMap.put("S", PromotionWidgetS2.class);
        updateWidgets(cardContent, widgetMap);
    }
}
