/*
 * Yields CardCacheManager instances from DataModule.createCardCacheManager.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.domain.display.CardCacheManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * cardCacheManager注解自动生成的代码
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataModule_ProvideCardCacheManagerImplFactory implements Factory<CardCacheManager> {
    public DataModule module;

    public static CardCacheManager provideCardCacheManager(DataModule instance) {
        // The static form lets a caller that already has a DataModule build the value without a
        // factory object. A null result from the provider becomes a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.createCardCacheManager());
    }

    @Override
    public CardCacheManager get() {
        // Requires module to be assigned first.
        return provideCardCacheManager(this.module);
    }
}
