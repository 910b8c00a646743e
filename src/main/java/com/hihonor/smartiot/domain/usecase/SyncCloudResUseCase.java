/*
 * Once the privacy agreement is accepted, downloads scene resources from the cloud when a sync is
 * due or forced, saves them to the local scene repository and hands the same list to
 * AppTrafficCheckUseCase. The next sync time is refreshed after each attempt, and the next sync
 * fence is subscribed on every agreed call.
 */
package com.hihonor.smartiot.domain.usecase;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.config.ConfigUtil;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.trigger.business.TimeSyncResTrigger;
import com.hihonor.smartiot.libbase.agreement.PrivacyAgreementUtil;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;

/**
 * 定期同步云端配置
 */
public class SyncCloudResUseCase implements UseCase<Boolean, Boolean> {
    private static final String TAG = "SyncCloudResUseCase";

    private static final String TYPE_SYNC_RESOURCE = "config_resource_sync";

    private static final String SYNC_FENCE_RESOURCE = "timeSyncRes";

    @Override
    public Boolean execute(Boolean needForceSync) {
        LogUtil.info(TAG, "execute");
        // Without agreement, no sync runs, no fence is subscribed and false is returned.
        if(!PrivacyAgreementUtil.isYoyoAssistantAgreed()) {
            LogUtil.info(TAG, "not agree yoyo assistant!");
            return false;
        }
        // 检查是否需要同步云端配置
        if (ConfigUtil.needsSync(needForceSync, TYPE_SYNC_RESOURCE)) {
            // Scenes are the only resource this sync covers; the next sync time is refreshed
            // whether or not any scenes arrived.
            runCloudResSync();
            ConfigUtil.refreshNextSyncTime(TYPE_SYNC_RESOURCE);
        }
        // 订阅下次围栏
        ConfigUtil.subscribeNextSyncFence(TYPE_SYNC_RESOURCE, SYNC_FENCE_RESOURCE, new TimeSyncResTrigger());

        return true;
    }

    public final void runCloudResSync() {
        // 同步场景
        syncCloudSceneList();
    }

    public final void syncCloudSceneList() {
        LogUtil.info(TAG, "syncCloudSceneList");
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        List<SceneBo> cloudSceneBoList = appEntryPoint.resourceRepository().getCloudScenes();
        // A null or empty result returns early, so neither the save nor the traffic check runs.
        if (cloudSceneBoList == null || cloudSceneBoList.isEmpty()) {
            return;
        }
        // Scenes are saved before the traffic check, which receives the same list.
        appEntryPoint.scenesRepository().saveScenes(cloudSceneBoList);
        checkCloudResTraffic(cloudSceneBoList);
    }

    public final void checkCloudResTraffic(List<SceneBo> cloudSceneBoList) {
        // A new AppTrafficCheckUseCase is created for each check, and its result is not used.
        AppTrafficCheckUseCase trafficCheckUseCase = new AppTrafficCheckUseCase();
        trafficCheckUseCase.execute(cloudSceneBoList);
    }
}
