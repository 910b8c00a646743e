/*
 * Hands out PushMessageContentMapper instances by calling
 * DataModule.createPushMessageContentMapper on the held module.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.domain.push.PushMessageContentMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * 消息content解析注解自动生成代码
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataModule_GetPushMessageContentMapperImplFactory implements Factory<PushMessageContentMapper> {
    public DataModule module;

    public static PushMessageContentMapper providePushMessageContentMapper(DataModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.createPushMessageContentMapper());
    }

    @Override
    public PushMessageContentMapper get() {
        // get reads this.module each time, so it must hold a DataModule before the first call.
        // Every call returns a new PushMessageContentMapperImpl instead of a cached one.
        return providePushMessageContentMapper(this.module);
    }
}
