/*
 * Suggestion widget identified by its simple class name and ID 1040200056; when card content is
 * ready it passes the content to the inherited updateWidgets.
 */
package com.hihonor.smartiot.scenes.widget;

import com.hihonor.smartiot.domain.display.entity.CardContent;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备召回卡片
 */
public class DeviceRecallWidgetS22 extends SuggestionWidget {

    @Override
    public String getWidgetName() {
        return DeviceRecallWidgetS22.class.getSimpleName();
    }

    @Override
    public String getWidgetId() {
        return "1040200056";
    }

    @Override
    public void onCardContentReady(CardContent cardContent) {
        Map<String, Class<? extends SuggestionWidget>> flavor2WidgetMap = new HashMap<>();
        // Only the "S" flavor is mapped, to this class itself.
        flavor2WidgetMap.put("S", DeviceRecallWidgetS22.class);
        updateWidgets(cardContent, flavor2WidgetMap);
    }
}
