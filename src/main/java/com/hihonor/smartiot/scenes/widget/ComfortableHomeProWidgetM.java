/*
 * Deprecated Hilt-injected widget reporting its simple class name and the fixed widget ID
 * 1040200029, which ComfortableHomeProWidgetS shares.
 */
package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * ComfortableHomeProWidgetM
 */
@Deprecated
@AndroidEntryPoint
public class ComfortableHomeProWidgetM extends Hilt_ComfortableHomeProWidgetM {
    @Override
    public String getWidgetName() {
        return ComfortableHomeProWidgetM.class.getSimpleName();
    }

    @Override
    public String getWidgetId() {
        return "1040200029";
    }
}
