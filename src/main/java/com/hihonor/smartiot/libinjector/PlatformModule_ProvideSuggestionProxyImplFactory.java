/*
 * Dagger factory supplying a SuggestionProxy: each get() calls createSuggestionProxy on the held
 * module and throws NullPointerException if that produces null.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.domain.brain.SuggestionProxy;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlatformModule_ProvideSuggestionProxyImplFactory implements Factory<SuggestionProxy> {
  /**
   * Has to be assigned before get() is invoked, since get() hands it directly to the static
   * provider below.
   */
  public PlatformModule module;

  @Override
  public SuggestionProxy get() {
    return provideSuggestionProxy(module);
  }

  public static SuggestionProxy provideSuggestionProxy(PlatformModule instance) {
    return (SuggestionProxy) Preconditions.checkNotNullFromProvides(instance.createSuggestionProxy());
  }
}
