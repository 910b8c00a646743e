/*
 * Hilt entry point installed in the singleton component, whose inject method performs member
 * injection on NotificationWidgetM1 instances.
 */
package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = NotificationWidgetM1.class)
@GeneratedEntryPoint
public interface NotificationWidgetM1_GeneratedInjector {
  void inject(NotificationWidgetM1 arg0);
}
