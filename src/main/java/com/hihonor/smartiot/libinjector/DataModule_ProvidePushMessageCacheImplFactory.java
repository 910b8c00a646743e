/*
 * Hands out PushMessageCache instances from DataModule.createPushMessageCache.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.domain.push.PushMessageCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * PushMessageCache 注解的自动生成代码
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataModule_ProvidePushMessageCacheImplFactory implements Factory<PushMessageCache> {
    public DataModule module;

    public static PushMessageCache providePushMessageCache(DataModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.createPushMessageCache());
    }

    @Override
    public PushMessageCache get() {
        // The module must be assigned first. Each call yields a distinct PushMessageCacheImpl, so
        // state in one instance is not shared with the next.
        return providePushMessageCache(this.module);
    }
}
