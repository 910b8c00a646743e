/*
 * Pulls the scenes for the current home from the cloud and saves them locally once the privacy
 * agreement has been given. With onlyFirstSync true, it syncs only while the shared-preferences
 * counter shows no earlier sync; with false, it syncs every time.
 */
package com.hihonor.smartiot.domain.usecase;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.libbase.agreement.PrivacyAgreementUtil;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Collections;
import java.util.List;

public class SyncAllSceneUseCase implements UseCase<Boolean, Boolean> {
    private static final String TAG = "SyncAllSceneUseCase";
    private static final String SYNC_SCENE_VERSION = "syncSceneVersion";
    private static final int DEFAULT_SYNC_SCENE_VERSION = 0;

    @Override
    public Boolean execute(Boolean onlyFirstSync) {
        LogUtil.info(TAG, "execute");
        if (!PrivacyAgreementUtil.isYoyoAssistantAgreed()) {
            LogUtil.info(TAG, "not agree yoyo assistant!");
            return false;
        }
        // For example, onlyFirstSync true with a counter of 2 skips the sync, while false syncs
        // even then.
        if (!onlyFirstSync || getSyncSceneVersion() < 1) {
            syncAllScenes();
        }
        return true;
    }

    public final int getSyncSceneVersion() {
        return SharedPreferenceUtil.getInt(SYNC_SCENE_VERSION, DEFAULT_SYNC_SCENE_VERSION);
    }

    public final void syncAllScenes() {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        List<SceneBo> sceneBoList = appEntryPoint.sceneCloudService()
                .queryScenesByHomeIds(Collections.singletonList(appEntryPoint.deviceRepository().getCurrentHomeId()));
        // The counter goes up after every query even when no scenes come back, so an empty first
        // sync still counts and later first-only calls skip.
        SharedPreferenceUtil.putInt(SYNC_SCENE_VERSION, getSyncSceneVersion() + 1);
        LogUtil.info(TAG, "syncAllScene, sceneBoList.size=" + sceneBoList.size());
        LogUtil.info(TAG, "saveScene, result=" + appEntryPoint.scenesRepository().saveScenes(sceneBoList));
    }
}
