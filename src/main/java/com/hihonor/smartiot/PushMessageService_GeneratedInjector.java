/*
 * Declares the method that injects PushMessageService. InstallIn(ServiceComponent) places it on
 * the service-scoped component, which ServiceC implements.
 */
package com.hihonor.smartiot;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PushMessageService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface PushMessageService_GeneratedInjector {
  void inject(PushMessageService pushMessageService);
}
