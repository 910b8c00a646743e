/*
 * Hilt entry point installed in the singleton component, whose single inject method performs
 * member injection on SleepComfortableProExtraWidgetM instances.
 */
package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = SleepComfortableProExtraWidgetM.class)
@GeneratedEntryPoint
public interface SleepComfortableProExtraWidgetM_GeneratedInjector {
  void inject(SleepComfortableProExtraWidgetM arg0);
}
