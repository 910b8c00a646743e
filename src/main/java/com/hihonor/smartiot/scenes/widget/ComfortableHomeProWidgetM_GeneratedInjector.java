package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injector for the widget.
 */
@OriginatingElement(topLevelClass = ComfortableHomeProWidgetM.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface ComfortableHomeProWidgetM_GeneratedInjector {
    /**
     * Inject widget.
     * @param comfortableHomeProWidgetM ComfortableHomeProWidgetM
     */
    void inject(ComfortableHomeProWidgetM comfortableHomeProWidgetM);
}
