/*
 * Builds DeviceCloudService by resolving a RetrofitRepo through repoProvider and passing it,
 * together with the module, to DataModule.createDeviceCloudService.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.domain.device.DeviceCloudService;
import com.hihonor.smartiot.domain.device.RetrofitRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * DeviceCloudServiceImplFactory 注解自动生成的代码
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataModule_ProvideDeviceCloudServiceImplFactory implements Factory<DeviceCloudService> {
    public DataModule module;

    /**
     * Source of the RetrofitRepo argument, which DataModule builds from an AccountDomain.
     */
    public Provider<RetrofitRepo> repoProvider;

    public static DeviceCloudService provideDeviceCloudService(DataModule instance, RetrofitRepo repoImpl) {
        return Preconditions.checkNotNullFromProvides(instance.createDeviceCloudService(repoImpl));
    }

    @Override
    public DeviceCloudService get() {
        // repoProvider.get() runs before the module call, so a RetrofitRepo is fetched on every
        // get. Both module and repoProvider must be assigned beforehand.
        return provideDeviceCloudService(this.module, this.repoProvider.get());
    }
}
