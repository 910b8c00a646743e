/*
 * Hilt entry point installed in the singleton component, whose single inject method performs
 * member injection on SleepComfortableProExtraWidgetS instances.
 */
package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = SleepComfortableProExtraWidgetS.class)
@GeneratedEntryPoint
public interface SleepComfortableProExtraWidgetS_GeneratedInjector {
  void inject(SleepComfortableProExtraWidgetS arg0);
}
