/*
 * Identifies the widget paired with FunctionWidgetS3 by simple class name and ID 1040200035, which
 * S3 also returns; ready card content goes to the inherited updateWidgets with both flavors
 * mapped.
 */
package com.hihonor.smartiot.scenes.widget;

import com.hihonor.smartiot.domain.display.entity.CardContent;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashMap;
import java.util.Map;

/**
 * 系列三M
 */
@AndroidEntryPoint
public class FunctionWidgetM3 extends Hilt_FunctionWidgetM3 {
    @Override
    public String getWidgetName() {
        return FunctionWidgetM3.class.getSimpleName();
    }

    @Override
    public String getWidgetId() {
        return "1040200035";
    }

    @Override
    public void onCardContentReady(CardContent cardContent) {
        // Built fresh on each call; "M" maps to FunctionWidgetM3 and "S" to FunctionWidgetS3, the
        // same map S3 builds.
        Map<String, Class<? extends SuggestionWidget>> flavor2WidgetMap = new HashMap<>();
        flavor2WidgetMap.put("M", FunctionWidgetM3.class);
        flavor2WidgetMap.put("S", FunctionWidgetS3.class);
        updateWidgets(cardContent, flavor2WidgetMap);
    }
}
