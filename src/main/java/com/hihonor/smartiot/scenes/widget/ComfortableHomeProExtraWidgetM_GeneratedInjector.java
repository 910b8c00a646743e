package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injector for the widget.
 */
@OriginatingElement(topLevelClass = ComfortableHomeProExtraWidgetM.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface ComfortableHomeProExtraWidgetM_GeneratedInjector {
    /**
     * Inject widget.
     * @param comfortableHomeProExtraWidgetM ComfortableHomeProExtraWidgetM
     */
    void inject(ComfortableHomeProExtraWidgetM comfortableHomeProExtraWidgetM);
}
