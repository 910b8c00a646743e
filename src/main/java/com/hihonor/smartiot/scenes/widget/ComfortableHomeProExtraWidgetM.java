/*
 * Deprecated Hilt-injected widget that reports its simple class name and the fixed widget ID
 * 1040200031, which ComfortableHomeProExtraWidgetS also returns.
 */
package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * ComfortableHomeProExtraWidgetM
 */
@Deprecated
@AndroidEntryPoint
public class ComfortableHomeProExtraWidgetM extends Hilt_ComfortableHomeProExtraWidgetM {
    @Override
    public String getWidgetName() {
        return ComfortableHomeProExtraWidgetM.class.getSimpleName();
    }

    @Override
    public String getWidgetId() {
        return "1040200031";
    }
}
