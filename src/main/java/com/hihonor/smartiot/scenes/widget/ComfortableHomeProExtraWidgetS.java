/*
 * Deprecated Hilt-injected widget that reports its simple class name and the fixed widget ID
 * 1040200031, which ComfortableHomeProExtraWidgetM also returns.
 */
package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * ComfortableHomeProExtraWidgetS
 */
@Deprecated
@AndroidEntryPoint
public class ComfortableHomeProExtraWidgetS extends Hilt_ComfortableHomeProExtraWidgetS {
    @Override
    public String getWidgetName() {
        return ComfortableHomeProExtraWidgetS.class.getSimpleName();
    }

    @Override
    public String getWidgetId() {
        return "1040200031";
    }
}
