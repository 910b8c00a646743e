package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point that injects NotificationWidgetM1 when a broadcast arrives.
 */
@InstallIn
@OriginatingElement
@GeneratedEntryPoint
public interface NotificationWidgetM1_GeneratedInjector {
  void inject(NotificationWidgetM1 arg0);
}
