package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injector for the widget.
 */
@OriginatingElement(topLevelClass = ComfortableHomeProWidgetS.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface ComfortableHomeProWidgetS_GeneratedInjector {
    /**
     * Inject widget.
     * @param comfortableHomeProWidgetS ComfortableHomeProWidgetS
     */
    void inject(ComfortableHomeProWidgetS comfortableHomeProWidgetS);
}
