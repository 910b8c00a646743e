package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injector for the widget.
 */
@OriginatingElement(topLevelClass = FunctionWidgetM2.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface FunctionWidgetM2_GeneratedInjector {
    /**
     * Inject widget.
     * @param functionWidgetM2 FunctionWidgetM2
     */
    void inject(FunctionWidgetM2 functionWidgetM2);
}
