package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injector for the widget.
 */
@OriginatingElement(topLevelClass = FunctionWidgetM3.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface FunctionWidgetM3_GeneratedInjector {
    /**
     * Inject widget.
     * @param functionWidgetM3 FunctionWidgetM3
     */
    void inject(FunctionWidgetM3 functionWidgetM3);
}
