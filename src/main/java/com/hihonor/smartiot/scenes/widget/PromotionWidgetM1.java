/*
 * Widget paired with PromotionWidgetS1 under one widget id, so both read the same cached card. Its
 * refresh hands both classes to updateWidgets, so every placed instance of either size redraws
 * from that single card.
 */
package com.hihonor.smartiot.scenes.widget;

import com.hihonor.smartiot.domain.display.entity.CardContent;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashMap;
import java.util.Map;

/**
 * 促销大卡.
 */
@AndroidEntryPoint
public class PromotionWidgetM1 extends Hilt_PromotionWidgetM1 {
    @Override
    public String getWidgetName() {
        return "PromotionWidgetM1";
    }

    @Override
    public String getWidgetId() {
        return "1040200026";
    }

    @Override
    public void onCardContentReady(CardContent cardContent) {
        Map<String, Class<? extends SuggestionWidget>> widgetMap = new HashMap<>();
        widgetMap.put("M", PromotionWidgetM1.class);
        widgetMap.put("S", PromotionWidgetS1.class);
        updateWidgets(cardContent, widgetMap);
    }
}
