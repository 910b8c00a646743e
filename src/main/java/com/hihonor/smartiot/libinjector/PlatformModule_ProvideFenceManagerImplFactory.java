/*
 * Dagger factory supplying a FenceManager: each get() asks the held module's createFenceManager
 * for a new instance and throws NullPointerException if that returns null.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.domain.awareness.FenceManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlatformModule_ProvideFenceManagerImplFactory implements Factory<FenceManager> {
  /**
   * Must be set before get() is called, because get() passes it directly to the static provider.
   */
  public PlatformModule module;

  @Override
  public FenceManager get() {
    return provideFenceManager(module);
  }

  public static FenceManager provideFenceManager(PlatformModule instance) {
    return (FenceManager) Preconditions.checkNotNullFromProvides(instance.createFenceManager());
  }
}
