/*
 * Small counterpart of NotificationWidgetM2, sharing its widget id and its map, so refreshing
 * either class redraws the "S" and "M" instances together from the same cached card.
 */
package com.hihonor.smartiot.scenes.widget;

import com.hihonor.smartiot.domain.display.entity.CardContent;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashMap;
import java.util.Map;

@AndroidEntryPoint
public class NotificationWidgetS2 extends Hilt_NotificationWidgetS2 {
    @Override
    public String getWidgetName() {
        return "NotificationWidgetS2";
    }

    @Override
    public String getWidgetId() {
        return "1040200025";
    }

    @Override
    public void onCardContentReady(CardContent cardContent) {
        Map<String, Class<? extends SuggestionWidget>> widgetMap = new HashMap<>();
        widgetMap.put("M", NotificationWidgetM2.class);
        widgetMap.put("S", NotificationWidgetS2.class);
        updateWidgets(cardContent, widgetMap);
    }
}
