/*
 * Hilt entry point in the singleton component. Code that is not injected, such as
 * DeviceCapabilityQuery and ConfigUtil, uses it to fetch application-wide domain repositories,
 * caches and services by calling EntryPointAccessors.fromApplication with the application context.
 * Each method returns the binding Hilt provides for that type, so every caller shares the same
 * graph rather than building its own instances.
 */
package com.hihonor.smartiot.domain;

import com.hihonor.smartiot.domain.awareness.FenceManager;
import com.hihonor.smartiot.domain.awareness.SnapshotRepo;
import com.hihonor.smartiot.domain.brain.PortraitRepo;
import com.hihonor.smartiot.domain.brain.SuggestionProxy;
import com.hihonor.smartiot.domain.config.ConfigRespository;
import com.hihonor.smartiot.domain.device.DeviceCloudService;
import com.hihonor.smartiot.domain.device.DeviceControlRecordRepository;
import com.hihonor.smartiot.domain.device.DeviceRepository;
import com.hihonor.smartiot.domain.display.CardCacheManager;
import com.hihonor.smartiot.domain.display.DisplayManager;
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
import com.hihonor.smartiot.domain.yoyo.SwitchStatusDomain;
import com.hihonor.smartiot.libbase.account.AccountDomain;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Because it is installed in SingletonComponent, callers must fetch it from the application
 * context, not from an activity or fragment.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface AppEntryPoint {
     PortraitRepo portraitRepo();
     /**
      * ConfigUtil reads this for each config resource's stored record, sync period, next sync time
      * and register status.
      */
     ConfigRespository configRepository();
     SnapshotRepo snapshotRepo();
     ScenesRepository scenesRepository();
     SuggestionProxy suggestionProxy();
     PushMessageContentMapper pushMessageContentMapper();
     ResourceRepository resourceRepository();
     DeviceControlRecordRepository deviceControlRecordRepository();
     AccountDomain accountDomain();
     PushMessageCache pushMessageCache();
     CardCacheManager cardCacheManager();
     WeatherRepo weatherRepo();
     TriggerSceneRelationCache triggerSceneRelationCache();
     PreConditionEventCache preConditionEventCache();
     SceneCloudService sceneCloudService();
     DeviceRepository deviceRepository();
     DisplayManager displayManager();
     TriggerActionRelationCache triggerActionRelationCache();
     /**
      * DeviceCapabilityQuery calls this to decide whether the "coolAtHome" capability is
      * supported.
      */
     FenceManager fenceManager();
     SwitchStatusDomain switchStatusDomain();
     DeviceCloudService deviceCloudService();
     TriggerRecordRepository triggerRecordRepository();
}
