package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injector for the widget.
 */
@OriginatingElement(topLevelClass = FunctionWidgetS2.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface FunctionWidgetS2_GeneratedInjector {
    /**
     * Inject widget.
     * @param functionWidgetS2 FunctionWidgetS2
     */
    void inject(FunctionWidgetS2 functionWidgetS2);
}
