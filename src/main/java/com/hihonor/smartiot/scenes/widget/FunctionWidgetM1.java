/*
 * Identifies the widget paired with FunctionWidgetS1 by simple class name and ID 1040200028, which
 * S1 also returns; ready card content goes to the inherited updateWidgets with both flavors
 * mapped.
 */
package com.hihonor.smartiot.scenes.widget;

import com.hihonor.smartiot.domain.display.entity.CardContent;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashMap;
import java.util.Map;

/**
 * 系列一M
 */
@AndroidEntryPoint
public class FunctionWidgetM1 extends Hilt_FunctionWidgetM1 {
    @Override
    public String getWidgetName() {
        return FunctionWidgetM1.class.getSimpleName();
    }

    @Override
    public String getWidgetId() {
        return "1040200028";
    }

    @Override
    public void onCardContentReady(CardContent cardContent) {
        // Built fresh on each call; "M" maps to FunctionWidgetM1 and "S" to FunctionWidgetS1, the
        // same map S1 builds.
        Map<String, Class<? extends SuggestionWidget>> flavor2WidgetMap = new HashMap<>();
        flavor2WidgetMap.put("M", FunctionWidgetM1.class);
        flavor2WidgetMap.put("S", FunctionWidgetS1.class);
        updateWidgets(cardContent, flavor2WidgetMap);
    }
}
