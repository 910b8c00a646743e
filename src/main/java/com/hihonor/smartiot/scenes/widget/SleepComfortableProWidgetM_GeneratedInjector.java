/*
 * Hilt entry point installed in the singleton component, whose inject method performs member
 * injection on SleepComfortableProWidgetM instances.
 */
package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = SleepComfortableProWidgetM.class)
@GeneratedEntryPoint
public interface SleepComfortableProWidgetM_GeneratedInjector {
  void inject(SleepComfortableProWidgetM arg0);
}
