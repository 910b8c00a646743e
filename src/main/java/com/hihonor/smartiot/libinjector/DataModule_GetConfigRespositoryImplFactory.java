/*
 * Supplies ConfigRespository instances to Dagger by calling DataModule.createConfigRepository on
 * the held module.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.domain.config.ConfigRespository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * configRepository注解自动生成的代码
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataModule_GetConfigRespositoryImplFactory implements Factory<ConfigRespository> {
    public DataModule module;

    public static ConfigRespository provideConfigRespository(DataModule instance) {
        // checkNotNullFromProvides returns the value unchanged, or throws NullPointerException if
        // the provider method returned null.
        return Preconditions.checkNotNullFromProvides(instance.createConfigRepository());
    }

    @Override
    public ConfigRespository get() {
        // The module field must be assigned before get is called; each call creates a new
        // ConfigRespositoryImpl.
        return provideConfigRespository(this.module);
    }
}
