/*
 * Hilt entry point installed in the singleton component, whose inject method performs member
 * injection on PromotionWidgetM1 instances.
 */
package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

// 促销大卡
@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = PromotionWidgetM1.class)
@GeneratedEntryPoint
public interface PromotionWidgetM1_GeneratedInjector {
  void inject(PromotionWidgetM1 arg0);
}
