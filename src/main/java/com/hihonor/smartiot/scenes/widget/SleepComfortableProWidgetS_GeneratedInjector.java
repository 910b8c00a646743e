/*
 * Hilt entry point installed in the singleton component, whose inject method performs member
 * injection on SleepComfortableProWidgetS instances.
 */
package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = SleepComfortableProWidgetS.class)
@GeneratedEntryPoint
public interface SleepComfortableProWidgetS_GeneratedInjector {
  void inject(SleepComfortableProWidgetS arg0);
}
