package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injector for the widget.
 */
@OriginatingElement(topLevelClass = FunctionWidgetS4.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface FunctionWidgetS4_GeneratedInjector {
    /**
     * Inject widget.
     * @param functionWidgetS4 FunctionWidgetS4
     */
    void inject(FunctionWidgetS4 functionWidgetS4);
}
