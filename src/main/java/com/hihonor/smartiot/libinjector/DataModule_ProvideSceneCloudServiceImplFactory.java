/*
 * Builds SceneCloudService by fetching a RetrofitRepo from repoProvider and passing it, together
 * with the module, to DataModule.createSceneCloudService.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.domain.device.RetrofitRepo;
import com.hihonor.smartiot.domain.scenes.repository.SceneCloudService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * SceneCloudServiceImplFactory
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataModule_ProvideSceneCloudServiceImplFactory implements Factory<SceneCloudService> {
    public DataModule module;

    /**
     * Supplies the RetrofitRepo argument, which DataModule constructs around an AccountDomain.
     */
    public Provider<RetrofitRepo> repoProvider;

    public static SceneCloudService provideSceneCloudService(DataModule instance,
            RetrofitRepo repoImpl) {
        return Preconditions.checkNotNullFromProvides(instance.createSceneCloudService(repoImpl));
    }

    @Override
    public SceneCloudService get() {
        // The repo is fetched before the module call on every get, so both fields must be assigned
        // before first use. A null service from the provider then surfaces as a
        // NullPointerException.
        return provideSceneCloudService(this.module, this.repoProvider.get());
    }
}
