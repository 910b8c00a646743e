/*
 * Applies a settings change to a scene in the cloud and mirrors it locally. A successful setScene
 * is followed by fetchScenes for the request's sceneId. The first fetched scene then takes the
 * request's status and sceneName wherever those keys are present before the list is saved. An
 * empty or failed response skips all local work, and the cloud response is returned as is.
 */
package com.hihonor.smartiot.domain.usecase;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.scenes.bean.ResponseEntity;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.repository.SceneCloudService;
import com.hihonor.smartiot.domain.scenes.repository.ScenesRepository;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;
import java.util.Optional;

/**
 * Sends the request through setScene. On success it reloads the scene from the cloud, overlays
 * status and name from the request, then saves it locally.
 */
public class SceneSettingUseCase implements UseCase<JsonObject, Optional<ResponseEntity<JsonObject>>> {
    private static final String TAG = "SceneSettingUseCase";

    @Override
    public Optional<ResponseEntity<JsonObject>> execute(JsonObject jsonObject) {
        Optional<ResponseEntity<JsonObject>> result = getSceneCloudService().setScene(jsonObject);
        if (result.isPresent()) {
            ResponseEntity<JsonObject> responseEntity = result.get();
            if(responseEntity.isSuccess()){
                // The id is read from the request, not from the response data as
                // SceneCreateUseCase does.
                String sceneId = GsonUtil.getString(jsonObject, "sceneId");
                List<SceneBo> sceneList = getSceneCloudService().fetchScenes(sceneId);
                // The size check guards get(0) on an empty fetch; an empty list is still passed to
                // saveScenes below.
                if (GsonUtil.hasKey(jsonObject, "status") && sceneList.size() > 0) {
                    int status = GsonUtil.getInt(jsonObject, "status");
                    // Only a status of exactly 1 enables the scene; any other value disables it.
                    // For example, status 2 gives setEnable(false).
                    sceneList.get(0).setEnable(status == 1);
                }
                if (GsonUtil.hasKey(jsonObject, "sceneName") && sceneList.size() > 0) {
                    String sceneName = GsonUtil.getString(jsonObject, "sceneName");
                    // Only the first fetched scene is renamed; any further entries are saved as
                    // fetched.
                    sceneList.get(0).setName(sceneName);
                }
                LogUtil.info(TAG, "execute, result=" + getScenesRepository().saveScenes(sceneList));
            }

        }
        return result;
    }

    /**
     * Resolved through the application's entry point on every call rather than stored.
     */
    public final SceneCloudService getSceneCloudService() {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        return appEntryPoint.sceneCloudService();
    }

    public final ScenesRepository getScenesRepository() {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        return appEntryPoint.scenesRepository();
    }
}
