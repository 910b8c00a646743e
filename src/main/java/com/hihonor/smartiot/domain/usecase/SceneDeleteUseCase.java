/*
 * Keeps the local scene store in step with a cloud delete. Nothing local changes unless the cloud
 * call returns a successful response, so an empty result or a failed response leaves local data
 * untouched and reaches the caller only through the returned Optional.
 */
package com.hihonor.smartiot.domain.usecase;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.scenes.bean.ResponseEntity;
import com.hihonor.smartiot.domain.scenes.repository.SceneCloudService;
import com.hihonor.smartiot.domain.scenes.repository.ScenesRepository;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Optional;

/**
 * Passes the scene id to the cloud through deleteScene. The local scene is removed only when a
 * response is present and successful.
 */
public class SceneDeleteUseCase implements UseCase<String, Optional<ResponseEntity<JsonObject>>> {
    private static final String TAG = "SceneDeleteUseCase";

    @Override
    public Optional<ResponseEntity<JsonObject>> execute(String sceneId) {
        // The cloud call comes first, so a failure here means the local repository is never
        // touched.
        Optional<ResponseEntity<JsonObject>> result = getSceneCloudService().deleteScene(sceneId);
        if (result.isPresent()) {
            ResponseEntity<JsonObject> responseEntity = result.get();
            if(responseEntity.isSuccess()){
                // The scene id is passed to removeScenesByGroupId, so local removal is keyed on it
                // as a group id; the log records the repository's result.
                LogUtil.info(TAG, "execute, result=" + getScenesRepository().removeScenesByGroupId(sceneId));
            }
        }
        return result;
    }

    public final SceneCloudService getSceneCloudService() {
        // The entry point is looked up from the application context on each call rather than
        // cached.
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        return appEntryPoint.sceneCloudService();
    }

    public final ScenesRepository getScenesRepository() {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        return appEntryPoint.scenesRepository();
    }
}
