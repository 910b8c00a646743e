package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injector for the widget.
 */
@OriginatingElement(topLevelClass = FunctionWidgetS3.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface FunctionWidgetS3_GeneratedInjector {
    /**
     * Inject widget.
     * @param functionWidgetS3 FunctionWidgetS3
     */
    void inject(FunctionWidgetS3 functionWidgetS3);
}
