/*
 * Deprecated Hilt-injected widget reporting its simple class name and the fixed widget ID
 * 1040200029, which ComfortableHomeProWidgetM shares.
 */
package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * ComfortableHomeProWidgetS
 */
@Deprecated
@AndroidEntryPoint
public class ComfortableHomeProWidgetS extends Hilt_ComfortableHomeProWidgetS {
    @Override
    public String getWidgetName() {
        return ComfortableHomeProWidgetS.class.getSimpleName();
    }

    @Override
    public String getWidgetId() {
        return "1040200029";
    }
}
