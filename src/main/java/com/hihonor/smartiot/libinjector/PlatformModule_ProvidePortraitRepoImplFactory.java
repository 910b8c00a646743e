/*
 * Dagger factory supplying a PortraitRepo: every get() calls createPortraitRepo on the held module
 * and throws NullPointerException when that call yields null.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.domain.brain.PortraitRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlatformModule_ProvidePortraitRepoImplFactory implements Factory<PortraitRepo> {
  /**
   * Has to be assigned before get() runs, since get() hands it directly to the static provider.
   */
  public PlatformModule module;

  @Override
  public PortraitRepo get() {
    return providePortraitRepo(module);
  }

  public static PortraitRepo providePortraitRepo(PlatformModule instance) {
    return (PortraitRepo) Preconditions.checkNotNullFromProvides(instance.createPortraitRepo());
  }
}
