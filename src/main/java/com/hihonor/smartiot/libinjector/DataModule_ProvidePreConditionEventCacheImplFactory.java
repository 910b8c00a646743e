/*
 * Returns PreConditionEventCache instances through DataModule.createPreConditionEventCache.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.domain.scenes.repository.PreConditionEventCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * PreConditionEventCache 注解的自动生成代码
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataModule_ProvidePreConditionEventCacheImplFactory
        implements Factory<PreConditionEventCache> {
    public DataModule module;

    public static PreConditionEventCache providePreConditionEventCache(DataModule instance) {
        // Throws NullPointerException if the provider method returns null; otherwise it passes the
        // value through.
        return Preconditions.checkNotNullFromProvides(instance.createPreConditionEventCache());
    }

    @Override
    public PreConditionEventCache get() {
        // Because the binding is unscoped, every get builds a new PreConditionEventCacheImpl.
        // State held by one instance is not visible through another one obtained later.
        return providePreConditionEventCache(this.module);
    }
}
