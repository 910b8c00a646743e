package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injector for the widget.
 */
@OriginatingElement(topLevelClass = FunctionWidgetM1.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface FunctionWidgetM1_GeneratedInjector {
    /**
     * Inject widget.
     * @param functionWidgetM1 FunctionWidgetM1
     */
    void inject(FunctionWidgetM1 functionWidgetM1);
}
