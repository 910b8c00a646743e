/*
 * Returns TriggerActionRelationCache values from DataModule.createTriggerActionRelationCache.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.domain.scenes.repository.TriggerActionRelationCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * TriggerActionRelationCacheImpl注解生成方法
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataModule_ProvideTriggerActionRelationCacheImplFactory
        implements Factory<TriggerActionRelationCache> {
    public DataModule module;

    public static TriggerActionRelationCache provideTriggerActionRelationCache(DataModule instance) {
        // A null from the provider method becomes a NullPointerException here instead of reaching
        // the injected class.
        return Preconditions.checkNotNullFromProvides(instance.createTriggerActionRelationCache());
    }

    @Override
    public TriggerActionRelationCache get() {
        // Each get makes a new TriggerActionRelationCacheImpl, so state is not shared across
        // injections. module must be assigned first.
        return provideTriggerActionRelationCache(this.module);
    }
}
