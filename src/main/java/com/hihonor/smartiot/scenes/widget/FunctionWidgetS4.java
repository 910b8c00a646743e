/*
 * Identifies the widget paired with FunctionWidgetM4 by simple class name and ID 1040200034, which
 * M4 also returns; ready card content goes to the inherited updateWidgets with both flavors
 * mapped.
 */
package com.hihonor.smartiot.scenes.widget;

import com.hihonor.smartiot.domain.display.entity.CardContent;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashMap;
import java.util.Map;

/**
 * 系列四S
 */
@AndroidEntryPoint
public class FunctionWidgetS4 extends Hilt_FunctionWidgetS4 {

    @Override
    public String getWidgetName() {
        return FunctionWidgetS4.class.getSimpleName();
    }

    @Override
    public String getWidgetId() {
        return "1040200034";
    }

    @Override
    public void onCardContentReady(CardContent cardContent) {
        // Built fresh on each call; "M" maps to FunctionWidgetM4 and "S" to FunctionWidgetS4, the
        // same map M4 builds.
        Map<String, Class<? extends SuggestionWidget>> flavor2WidgetMap = new HashMap<>();
        flavor2WidgetMap.put("M", FunctionWidgetM4.class);
        flavor2WidgetMap.put("S", FunctionWidgetS4.class);
        updateWidgets(cardContent, flavor2WidgetMap);
    }
}
