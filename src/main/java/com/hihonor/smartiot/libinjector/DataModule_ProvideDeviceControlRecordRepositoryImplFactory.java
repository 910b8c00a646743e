/*
 * Returns DeviceControlRecordRepository values from
 * DataModule.createDeviceControlRecordRepository.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.domain.device.DeviceControlRecordRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * DeviceControlRecord 注解自动生成的代码
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataModule_ProvideDeviceControlRecordRepositoryImplFactory
        implements Factory<DeviceControlRecordRepository> {
    public DataModule module;

    public static DeviceControlRecordRepository provideDeviceControlRecordRepository(DataModule instance) {
        // The provider result is checked here, so an implementation that returned null would fail
        // at injection time with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.createDeviceControlRecordRepository());
    }

    @Override
    public DeviceControlRecordRepository get() {
        // Uses the module field, which has to be assigned before get runs; each call builds a new
        // repository.
        return provideDeviceControlRecordRepository(this.module);
    }
}
