/*
 * Yields the SceneLocalDataSource binding, whose DataModule provider constructs a
 * SceneRoomDataSource.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.data.scenes.database.SceneLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * SceneRoomDataSourceFactory
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataModule_ProvideSceneRoomDataSourceFactory implements Factory<SceneLocalDataSource> {
    public DataModule module;

    public static SceneLocalDataSource provideSceneLocalDataSource(DataModule instance) {
        // A null from createSceneLocalDataSource becomes a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.createSceneLocalDataSource());
    }

    @Override
    public SceneLocalDataSource get() {
        // DataModule.createScenesRepository takes this type as its input. module must be set
        // before get.
        return provideSceneLocalDataSource(this.module);
    }
}
