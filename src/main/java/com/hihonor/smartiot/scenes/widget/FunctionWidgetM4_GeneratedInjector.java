package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injector for the widget.
 */
@OriginatingElement(topLevelClass = FunctionWidgetM4.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface FunctionWidgetM4_GeneratedInjector {
    /**
     * Inject widget.
     * @param functionWidgetM4 FunctionWidgetM4
     */
    void inject(FunctionWidgetM4 functionWidgetM4);
}
