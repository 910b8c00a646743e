/*
 * Small counterpart of NotificationWidgetM1, sharing its widget id and its map, so refreshing
 * either class redraws the "S" and "M" instances together from the same cached card.
 */
package com.hihonor.smartiot.scenes.widget;

import com.hihonor.smartiot.domain.display.entity.CardContent;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashMap;
import java.util.Map;

@AndroidEntryPoint
public class NotificationWidgetS1 extends Hilt_NotificationWidgetS1 {
    @Override
    public String getWidgetName() {
        return "NotificationWidgetS1";
    }

    @Override
    public String getWidgetId() {
        return "1040200024";
    }

    @Override
    public void onCardContentReady(CardContent cardContent) {
        Map<String, Class<? extends SuggestionWidget>> widgetMap = new HashMap<>();
        widgetMap.put("M", NotificationWidgetM1.class);
        widgetMap.put("S", NotificationWidgetS1.class);
        updateWidgets(cardContent, widgetMap);
    }
}
