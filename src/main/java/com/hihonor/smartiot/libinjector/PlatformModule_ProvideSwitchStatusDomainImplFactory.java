/*
 * Dagger factory supplying a SwitchStatusDomain: every get() calls the held module's
 * createSwitchStatusDomain and throws NullPointerException if that call returns null.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.domain.yoyo.SwitchStatusDomain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlatformModule_ProvideSwitchStatusDomainImplFactory implements Factory<SwitchStatusDomain> {
  /**
   * Must be set before the first get(), because get() passes it directly to the static provider
   * method.
   */
  public PlatformModule module;

  @Override
  public SwitchStatusDomain get() {
    return provideSwitchStatusDomain(module);
  }

  public static SwitchStatusDomain provideSwitchStatusDomain(PlatformModule instance) {
    return (SwitchStatusDomain) Preconditions.checkNotNullFromProvides(instance.createSwitchStatusDomain());
  }
}
