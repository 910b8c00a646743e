/*
 * Hilt entry point installed in the singleton component, whose inject method performs member
 * injection on NotificationWidgetS2 instances.
 */
package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = NotificationWidgetS2.class)
@GeneratedEntryPoint
public interface NotificationWidgetS2_GeneratedInjector {
  void inject(NotificationWidgetS2 arg0);
}
