package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point that injects SleepComfortableProExtraWidgetS when a broadcast arrives.
 */
@InstallIn
@OriginatingElement
@GeneratedEntryPoint
public interface SleepComfortableProExtraWidgetS_GeneratedInjector {
  void inject(SleepComfortableProExtraWidgetS arg0);
}
