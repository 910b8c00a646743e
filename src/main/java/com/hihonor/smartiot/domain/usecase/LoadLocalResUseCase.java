/*
 * Loads the locally bundled scenes into the scene repository, but only after the assistant privacy
 * agreement has been accepted, then passes the same list to AppTrafficCheckUseCase. Without the
 * agreement nothing is loaded and false is returned. A null or empty local list stops before both
 * the save and the traffic check.
 */
package com.hihonor.smartiot.domain.usecase;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.libbase.agreement.PrivacyAgreementUtil;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;

/**
 * 应用本地场景资源
 */
public class LoadLocalResUseCase implements UseCase<Boolean, Boolean> {
    private static final String TAG = "LoadLocalResUseCase";

    @Override
    public Boolean execute(Boolean param) {
        LogUtil.info(TAG, "execute");
        if (!PrivacyAgreementUtil.isYoyoAssistantAgreed()) {
            LogUtil.info(TAG, "not agree yoyo assistant!");
            return false;
        }

        syncLocalSceneList();
        return true;
    }

    public final void syncLocalSceneList() {
        LogUtil.info(TAG, "syncLocalSceneList");
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        List<SceneBo> sceneBoList = appEntryPoint.resourceRepository().getLocalScenes();
        if (sceneBoList == null || sceneBoList.isEmpty()) {
            return;
        }
        appEntryPoint.scenesRepository().saveScenes(sceneBoList);
        syncAppTraffic(sceneBoList);
    }

    /**
     * Runs the traffic check synchronously on the caller's thread, on the list that was just
     * saved.
     */
    public final void syncAppTraffic(List<SceneBo> sceneBoList) {
        new AppTrafficCheckUseCase().execute(sceneBoList);
    }
}
