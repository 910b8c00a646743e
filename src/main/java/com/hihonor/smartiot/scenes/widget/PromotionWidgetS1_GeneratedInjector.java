/*
 * Hilt entry point installed in the singleton component, whose inject method performs member
 * injection on PromotionWidgetS1 instances.
 */
package com.hihonor.smartiot.scenes.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

// 促销卡片
@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = PromotionWidgetS1.class)
@GeneratedEntryPoint
public interface PromotionWidgetS1_GeneratedInjector {
  void inject(PromotionWidgetS1 arg0);
}
