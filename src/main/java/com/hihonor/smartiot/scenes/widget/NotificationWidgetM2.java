/*
 * Widget paired with NotificationWidgetS2; both return the same widget id, so both read the same
 * cached card. On refresh it passes both classes to updateWidgets, which redraws every placed
 * instance of either class from that one card.
 */
package com.hihonor.smartiot.scenes.widget;

import com.hihonor.smartiot.domain.display.entity.CardContent;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashMap;
import java.util.Map;

@AndroidEntryPoint
public class NotificationWidgetM2 extends Hilt_NotificationWidgetM2 {
    @Override
    public String getWidgetName() {
        return "NotificationWidgetM2";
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
