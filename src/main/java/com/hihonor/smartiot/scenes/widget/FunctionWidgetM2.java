/*
 * Identifies the widget paired with FunctionWidgetS2 by simple class name and ID 1040200030, which
 * S2 also returns; ready card content goes to the inherited updateWidgets with both flavors
 * mapped.
 */
package com.hihonor.smartiot.scenes.widget;

import com.hihonor.smartiot.domain.display.entity.CardContent;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashMap;
import java.util.Map;

/**
 * 系列二M
 */
@AndroidEntryPoint
public class FunctionWidgetM2 extends Hilt_FunctionWidgetM2 {
    @Override
    public String getWidgetName() {
        return FunctionWidgetM2.class.getSimpleName();
    }

    @Override
    public String getWidgetId() {
        return "1040200030";
    }

    @Override
    public void onCardContentReady(CardContent cardContent) {
        // Built fresh on each call; "M" maps to FunctionWidgetM2 and "S" to FunctionWidgetS2, the
        // same map S2 builds.
        Map<String, Class<? extends SuggestionWidget>> flavor2WidgetMap = new HashMap<>();
        flavor2WidgetMap.put("M", FunctionWidgetM2.class);
        flavor2WidgetMap.put("S", FunctionWidgetS2.class);
        updateWidgets(cardContent, flavor2WidgetMap);
    }
}
