/*
 * Supplies TriggerRecordRepository values by calling DataModule.createTriggerRecordRepository on
 * the held module.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.domain.scenes.repository.TriggerRecordRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * TriggerRecordRepositoryImpl
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataModule_ProvideTriggerRecordRepositoryImplFactory
        implements Factory<TriggerRecordRepository> {
    public DataModule module;

    public static TriggerRecordRepository provideTriggerRecordRepository(DataModule instance) {
        // Returns the provider's value unchanged, or throws NullPointerException if it is null.
        return Preconditions.checkNotNullFromProvides(instance.createTriggerRecordRepository());
    }

    @Override
    public TriggerRecordRepository get() {
        // module must be assigned before this runs. Each call constructs a separate
        // TriggerRecordRepositoryImpl.
        return provideTriggerRecordRepository(this.module);
    }
}
