/*
 * Small counterpart of PromotionWidgetM2 with the same widget id and map, so refreshing either
 * class redraws all "S" and "M" instances of the pair from one cached card.
 */
package com.hihonor.smartiot.scenes.widget;

import com.hihonor.smartiot.domain.display.entity.CardContent;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashMap;
import java.util.Map;

@AndroidEntryPoint
public class PromotionWidgetS2 extends Hilt_PromotionWidgetS2 {
    @Override
    public String getWidgetName() {
        return "PromotionWidgetS2";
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
