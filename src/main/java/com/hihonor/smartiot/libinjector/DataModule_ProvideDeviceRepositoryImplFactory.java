/*
 * Produces DeviceRepository values through DataModule.createDeviceRepository.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.domain.device.DeviceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * DeviceRepositoryImplFactory 注解的自动生成代码
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataModule_ProvideDeviceRepositoryImplFactory implements Factory<DeviceRepository> {
    public DataModule module;

    public static DeviceRepository provideDeviceRepository(DataModule instance) {
        // A null from the provider method is turned into a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.createDeviceRepository());
    }

    @Override
    public DeviceRepository get() {
        // Each get calls the module method afresh, so two injections receive two separate
        // DeviceRepositoryImpl objects. module must be non-null by then.
        return provideDeviceRepository(this.module);
    }
}
