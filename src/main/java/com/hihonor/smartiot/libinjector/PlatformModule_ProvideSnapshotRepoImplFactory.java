/*
 * Dagger factory supplying a SnapshotRepo: each get() calls the held module's createSnapshotRepo
 * for a new instance and throws NullPointerException if it returns null.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.domain.awareness.SnapshotRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlatformModule_ProvideSnapshotRepoImplFactory implements Factory<SnapshotRepo> {
  /**
   * Must be set before get() is called, because get() passes it directly to the static provider.
   */
  public PlatformModule module;

  @Override
  public SnapshotRepo get() {
    return provideSnapshotRepo(module);
  }

  public static SnapshotRepo provideSnapshotRepo(PlatformModule instance) {
    return (SnapshotRepo) Preconditions.checkNotNullFromProvides(instance.createSnapshotRepo());
  }
}
