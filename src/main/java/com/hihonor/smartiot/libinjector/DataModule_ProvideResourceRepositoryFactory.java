/*
 * Wraps DataModule.createResourceRepository as a Dagger Factory of ResourceRepository.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.domain.resource.ResourceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * resource注解自动生成的代码
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataModule_ProvideResourceRepositoryFactory implements Factory<ResourceRepository> {
    public DataModule module;

    public static ResourceRepository provideResourceRepository(DataModule instance) {
        // Throws NullPointerException if createResourceRepository returns null; otherwise it
        // returns that value unchanged.
        return Preconditions.checkNotNullFromProvides(instance.createResourceRepository());
    }

    @Override
    public ResourceRepository get() {
        // Delegates to the static method with the held module, which must be assigned beforehand.
        return provideResourceRepository(this.module);
    }
}
