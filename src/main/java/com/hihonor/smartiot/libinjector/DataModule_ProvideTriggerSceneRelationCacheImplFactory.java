/*
 * Returns TriggerSceneRelationCache values from DataModule.createTriggerSceneRelationCache.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.domain.scenes.repository.TriggerSceneRelationCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * TriggerSceneRelationCacheImpl
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataModule_ProvideTriggerSceneRelationCacheImplFactory
        implements Factory<TriggerSceneRelationCache> {
    public DataModule module;

    public static TriggerSceneRelationCache provideTriggerSceneRelationCache(DataModule instance) {
        // A null result from the provider becomes a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.createTriggerSceneRelationCache());
    }

    @Override
    public TriggerSceneRelationCache get() {
        // Each get makes a new TriggerSceneRelationCacheImpl, so state in one instance is not
        // visible in another. The module field must be set beforehand.
        return provideTriggerSceneRelationCache(this.module);
    }
}
