/*
 * Refreshes the cloud configuration list when ConfigUtil says a sync is due or one is forced. The
 * next sync time is then refreshed, and the next sync fence is subscribed on every call. Unlike
 * the other sync use cases here, it does not check the privacy agreement and always returns true.
 * Downloaded config entries keep the next sync time already stored for their config id before they
 * are saved.
 */
package com.hihonor.smartiot.domain.usecase;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.config.ConfigRespository;
import com.hihonor.smartiot.domain.config.ConfigUtil;
import com.hihonor.smartiot.domain.config.entity.ConfigResourceBo;
import com.hihonor.smartiot.domain.scenes.trigger.business.TimeSyncConfigTrigger;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;

public class SyncCloudConfigUseCase implements UseCase<Boolean, Boolean> {
    private static final String TAG = "SyncCloudConfigUseCase";

    private static final String TYPE_SYNC_CONFIG = "config_sync";

    private static final String SYNC_FENCE_CONFIG = "timeSyncConfig";

    @Override
    public Boolean execute(Boolean needForceSync) {
        LogUtil.info(TAG, "execute");

        // 检查是否需要同步云端配置
        if (ConfigUtil.needsSync(needForceSync, TYPE_SYNC_CONFIG)) {
            syncCloudConfigList();
            // The next sync time is refreshed even when the download returned nothing, so an empty
            // result waits for the next scheduled sync.
            ConfigUtil.refreshNextSyncTime(TYPE_SYNC_CONFIG);
        }
        // 订阅下次围栏
        ConfigUtil.subscribeNextSyncFence(TYPE_SYNC_CONFIG, SYNC_FENCE_CONFIG, new TimeSyncConfigTrigger());
        return true;
    }

    public final void syncCloudConfigList() {
        LogUtil.info(TAG, "syncCloudConfigList");
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        List<ConfigResourceBo> cloudConfigResourceBoList = appEntryPoint.resourceRepository().getCloudConfigs();
        // A null or empty result returns early and leaves the saved configs unchanged.
        if (cloudConfigResourceBoList == null || cloudConfigResourceBoList.isEmpty()) {
            return;
        }
        ConfigRespository configRespository = appEntryPoint.configRepository();
        // Each downloaded entry takes the next sync time the repository holds for its config id,
        // so the stored schedule for each id carries over into the saved list.
        cloudConfigResourceBoList.forEach(configResourceBo -> updateNextSyncTime(configRespository, configResourceBo));
        configRespository.saveConfigResources(cloudConfigResourceBoList);
    }

    public static void updateNextSyncTime(ConfigRespository configRespository, ConfigResourceBo configResourceBo) {
        // Null entries are skipped here but remain in the list passed to saveConfigResources.
        if (configResourceBo == null) {
            return;
        }
        configResourceBo.setNextSyncTime(configRespository.getNextSyncTime(configResourceBo.getConfigId()));
    }
}
