/*
 * Hilt entry point installed in the singleton component, whose inject method performs member
 * injection on PromotionWidgetS2 instances.
 */
package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = PromotionWidgetS2.class)
@GeneratedEntryPoint
public interface PromotionWidgetS2_GeneratedInjector {
  void inject(PromotionWidgetS2 arg0);
}
