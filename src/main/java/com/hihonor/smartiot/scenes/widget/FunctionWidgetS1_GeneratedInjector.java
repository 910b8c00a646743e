package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injector for the widget.
 */
@OriginatingElement(topLevelClass = FunctionWidgetS1.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface FunctionWidgetS1_GeneratedInjector {
    /**
     * Inject widget.
     * @param functionWidgetS1 FunctionWidgetS1
     */
    void inject(FunctionWidgetS1 functionWidgetS1);
}
