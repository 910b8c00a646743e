/*
 * Copies the locally bundled config resources from the resource repository into the config
 * repository; a null or empty list leaves the config repository unchanged.
 */
package com.hihonor.smartiot.domain.usecase;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;

import dagger.hilt.android.EntryPointAccessors;

import com.hihonor.smartiot.domain.config.entity.ConfigResourceBo;

import java.util.List;

/**
 * 应用本地配置文件
 */
public class LoadLocalConfigUseCase implements UseCase<Boolean, Boolean> {
    private static final String TAG = "LoadLocalConfigUseCase";

    @Override
    public Boolean execute(Boolean param) {
        LogUtil.info(TAG, "execute");
        syncLocalConfigList();
        // Returns true even when no local configs were found to save.
        return true;
    }

    public final void syncLocalConfigList() {
        LogUtil.info(TAG, "syncLocalConfigList");
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        List<ConfigResourceBo> configBoList = appEntryPoint.resourceRepository().getLocalConfigs();
        if (configBoList == null || configBoList.isEmpty()) {
            return;
        }
        appEntryPoint.configRepository().saveConfigResources(configBoList);
    }
}
