/*
 * Widget that fills only small-layout instances of its own class with the card cached under its
 * widget id. Its map has no "M" entry, so updateWidgets never runs the medium branch.
 */
package com.hihonor.smartiot.scenes.widget;

import com.hihonor.smartiot.domain.display.entity.CardContent;

import java.util.HashMap;
import java.util.Map;

public class NetworkDeviceManagerWidgetS22 extends SuggestionWidget {
    @Override
    public String getWidgetName() {
        return "NetworkDeviceManagerWidgetS22";
    }

    @Override
    public String getWidgetId() {
        return "1040200057";
    }

    @Override
    public void onCardContentReady(CardContent cardContent) {
        Map<String, Class<? extends SuggestionWidget>> widgetMap = new HashMap<>();
        widgetMap.put("S", NetworkDeviceManagerWidgetS22.class);
        updateWidgets(cardContent, widgetMap);
    }
}
