/*
 * Small counterpart of PromotionWidgetM1 with the same widget id and the same map, so refreshing
 * either class redraws all "S" and "M" instances of the pair together from one cached card.
 */
package com.hihonor.smartiot.scenes.widget;

import com.hihonor.smartiot.domain.display.entity.CardContent;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashMap;
import java.util.Map;

/**
 * 促销卡片.
 */
@AndroidEntryPoint
public class PromotionWidgetS1 extends Hilt_PromotionWidgetS1 {
    @Override
    public String getWidgetName() {
        return "PromotionWidgetS1";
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
        updateWidgets(cardContent,  widgetMap);
    }
}
