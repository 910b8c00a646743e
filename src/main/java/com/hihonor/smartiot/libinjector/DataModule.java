/*
 * Declares how the data-layer interfaces are built for Hilt's application-wide SingletonComponent,
 * with each method returning a new implementation of one domain interface. Most methods take no
 * arguments. The device cloud, scene cloud and weather services receive the RetrofitRepo from
 * createRetrofitRepo. ScenesRepository receives the SceneLocalDataSource from
 * createSceneLocalDataSource, so Dagger builds those inputs first. No method carries a scope
 * annotation, so Dagger calls the method again for each injection and consumers do not share one
 * instance.
 */
package com.hihonor.smartiot.libinjector;

import com.hihonor.smartiot.data.config.ConfigRespositoryImpl;
import com.hihonor.smartiot.data.device.net.DeviceCloudServiceImpl;
import com.hihonor.smartiot.data.device.repository.DeviceControlRecordRepositoryImpl;
import com.hihonor.smartiot.data.device.repository.DeviceRepositoryImpl;
import com.hihonor.smartiot.data.display.CardCacheManagerImpl;
import com.hihonor.smartiot.data.push.PushMessageCacheImpl;
import com.hihonor.smartiot.data.push.PushMessageContentMapperImpl;
import com.hihonor.smartiot.data.resource.ResourceRepositoryImpl;
import com.hihonor.smartiot.data.retrofit.RetrofitRepoImpl;
import com.hihonor.smartiot.data.scenes.database.SceneLocalDataSource;
import com.hihonor.smartiot.data.scenes.database.SceneRoomDataSource;
import com.hihonor.smartiot.data.scenes.net.SceneCloudServiceImpl;
import com.hihonor.smartiot.data.scenes.repo.PreConditionEventCacheImpl;
import com.hihonor.smartiot.data.scenes.repo.ScenesRepositoryImpl;
import com.hihonor.smartiot.data.scenes.repo.TriggerActionRelationCacheImpl;
import com.hihonor.smartiot.data.scenes.repo.TriggerRecordRepositoryImpl;
import com.hihonor.smartiot.data.scenes.repo.TriggerSceneRelationCacheImpl;
import com.hihonor.smartiot.data.weather.WeatherRepoImpl;
import com.hihonor.smartiot.domain.config.ConfigRespository;
import com.hihonor.smartiot.domain.device.DeviceCloudService;
import com.hihonor.smartiot.domain.device.DeviceControlRecordRepository;
import com.hihonor.smartiot.domain.device.DeviceRepository;
import com.hihonor.smartiot.domain.device.RetrofitRepo;
import com.hihonor.smartiot.domain.display.CardCacheManager;
import com.hihonor.smartiot.domain.push.PushMessageCache;
import com.hihonor.smartiot.domain.push.PushMessageContentMapper;
import com.hihonor.smartiot.domain.resource.ResourceRepository;
import com.hihonor.smartiot.domain.scenes.repository.PreConditionEventCache;
import com.hihonor.smartiot.domain.scenes.repository.SceneCloudService;
import com.hihonor.smartiot.domain.scenes.repository.ScenesRepository;
import com.hihonor.smartiot.domain.scenes.repository.TriggerActionRelationCache;
import com.hihonor.smartiot.domain.scenes.repository.TriggerRecordRepository;
import com.hihonor.smartiot.domain.scenes.repository.TriggerSceneRelationCache;
import com.hihonor.smartiot.domain.weather.WeatherRepo;
import com.hihonor.smartiot.libbase.account.AccountDomain;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * dagger注解生成代码工具类
 */
@Module
@InstallIn(SingletonComponent.class)
public class DataModule {
    /**
     * Dagger binds by return type, so swapping an implementation here only requires keeping the
     * declared interface that consumers ask for.
     */
    @Provides
    public CardCacheManager createCardCacheManager() {
        return new CardCacheManagerImpl();
    }

    @Provides
    public PushMessageContentMapper createPushMessageContentMapper() {
        return new PushMessageContentMapperImpl();
    }

    @Provides
    public PushMessageCache createPushMessageCache() {
        return new PushMessageCacheImpl();
    }

    @Provides
    public ConfigRespository createConfigRepository() {
        return new ConfigRespositoryImpl();
    }

    @Provides
    public ResourceRepository createResourceRepository() {
        return new ResourceRepositoryImpl();
    }

    /**
     * AccountDomain is supplied by PlatformModule. Both modules are installed in
     * SingletonComponent, so the dependency resolves within the same component.
     */
    @Provides
    public RetrofitRepo createRetrofitRepo(AccountDomain accountDomain) {
        // Three providers below take this RetrofitRepo through Dagger instead of building their
        // own, so a change here reaches each of them.
        return new RetrofitRepoImpl(accountDomain);
    }

    @Provides
    public DeviceRepository createDeviceRepository() {
        return new DeviceRepositoryImpl();
    }

    @Provides
    public DeviceControlRecordRepository createDeviceControlRecordRepository() {
        return new DeviceControlRecordRepositoryImpl();
    }

    @Provides
    public DeviceCloudService createDeviceCloudService(RetrofitRepo repoImpl) {
        // repoImpl is whatever createRetrofitRepo returns; without that provider Dagger would
        // report a missing binding for this method.
        return new DeviceCloudServiceImpl(repoImpl);
    }

    @Provides
    public PreConditionEventCache createPreConditionEventCache() {
        return new PreConditionEventCacheImpl();
    }

    @Provides
    public TriggerActionRelationCache createTriggerActionRelationCache() {
        return new TriggerActionRelationCacheImpl();
    }

    @Provides
    public TriggerSceneRelationCache createTriggerSceneRelationCache() {
        return new TriggerSceneRelationCacheImpl();
    }

    @Provides
    public TriggerRecordRepository createTriggerRecordRepository() {
        return new TriggerRecordRepositoryImpl();
    }

    @Provides
    public SceneCloudService createSceneCloudService(RetrofitRepo repoImpl) {
        // The scene cloud service is built on the same RetrofitRepo binding as the device cloud
        // service. Because that provider is unscoped, each injection receives a fresh
        // RetrofitRepoImpl.
        return new SceneCloudServiceImpl(repoImpl);
    }

    @Provides
    public SceneLocalDataSource createSceneLocalDataSource() {
        // Binds the SceneLocalDataSource interface to SceneRoomDataSource, so swapping it changes
        // the source handed to ScenesRepositoryImpl below.
        return new SceneRoomDataSource();
    }

    @Provides
    public ScenesRepository createScenesRepository(SceneLocalDataSource source) {
        // source comes from createSceneLocalDataSource, so Dagger creates a SceneRoomDataSource
        // before it constructs ScenesRepositoryImpl.
        return new ScenesRepositoryImpl(source);
    }

    @Provides
    public WeatherRepo createWeatherRepo(RetrofitRepo retrofitRepo) {
        // Weather requests share the RetrofitRepo binding with the device and scene cloud
        // services.
        return new WeatherRepoImpl(retrofitRepo);
    }
}
