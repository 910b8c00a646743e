/*
 * Hilt entry point installed in the singleton component, whose inject method performs member
 * injection on PromotionWidgetM2 instances.
 */
package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = PromotionWidgetM2.class)
@GeneratedEntryPoint
public interface PromotionWidgetM2_GeneratedInjector {
  void inject(PromotionWidgetM2 arg0);
}
