package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injector for the widget.
 */
@OriginatingElement(topLevelClass = ComfortableHomeProExtraWidgetS.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface ComfortableHomeProExtraWidgetS_GeneratedInjector {
    /**
     * Inject widget.
     * @param comfortableHomeProExtraWidgetS ComfortableHomeProExtraWidgetS
     */
    void inject(ComfortableHomeProExtraWidgetS comfortableHomeProExtraWidgetS);
}
