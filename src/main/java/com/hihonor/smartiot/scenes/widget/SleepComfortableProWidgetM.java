/*
 * Overrides only name and id, so a refresh records any cached card's display but draws nothing,
 * since the base hook is empty.
 */
package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.android.AndroidEntryPoint;

@Deprecated
@AndroidEntryPoint
public class SleepComfortableProWidgetM extends Hilt_SleepComfortableProWidgetM {
    @Override
    public String getWidgetName() {
        return "SleepComfortableProWidgetM";
    }

    @Override
    public String getWidgetId() {
        return "1040200032";
    }
}
