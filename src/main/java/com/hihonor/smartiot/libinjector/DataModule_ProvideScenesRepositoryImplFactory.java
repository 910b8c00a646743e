/*
 * Builds ScenesRepository by obtaining a SceneLocalDataSource from sourceProvider and passing it,
 * with the module, to DataModule.createScenesRepository.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.data.scenes.database.SceneLocalDataSource;
import com.hihonor.smartiot.domain.scenes.repository.ScenesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * ScenesRepositoryImpl
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataModule_ProvideScenesRepositoryImplFactory implements Factory<ScenesRepository> {
    public DataModule module;

    /**
     * Provides the local data source; in DataModule that binding is a SceneRoomDataSource.
     */
    public Provider<SceneLocalDataSource> sourceProvider;

    public static ScenesRepository provideScenesRepository(DataModule instance,
            SceneLocalDataSource source) {
        return Preconditions.checkNotNullFromProvides(instance.createScenesRepository(source));
    }

    @Override
    public ScenesRepository get() {
        // sourceProvider.get() is evaluated before the module call on every get, so both fields
        // must be set before use. Each repository receives the source fetched for it.
        return provideScenesRepository(this.module, this.sourceProvider.get());
    }
}
