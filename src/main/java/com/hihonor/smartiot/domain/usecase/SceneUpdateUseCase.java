/*
 * Updates a scene in the cloud and, on success, replaces the local copy with the scene fetched
 * back by the request's sceneId. On an empty or failed response it logs and reports an API error,
 * using the response's error code and description when a response exists and default values
 * otherwise. The cloud response is returned to the caller unchanged.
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
import com.hihonor.smartiot.libbase.reporter.ErrorReporter;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;
import java.util.Optional;

public class SceneUpdateUseCase implements UseCase<JsonObject, Optional<ResponseEntity<JsonObject>>> {
    private static final String TAG = "SceneUpdateUseCase";

    @Override
    public Optional<ResponseEntity<JsonObject>> execute(JsonObject jsonObject) {

        // The update is sent first; the local store is touched only when a response is present and
        // marked successful.
        Optional<ResponseEntity<JsonObject>> result = getSceneCloudService().updateScene(jsonObject);
        if (result.isPresent() && result.get().isSuccess()) {
            String sceneId = GsonUtil.getString(jsonObject, "sceneId");
            // Unlike SceneSettingUseCase, the fetched scenes are saved exactly as the cloud
            // returns them, with nothing from the request overlaid.
            List<SceneBo> sceneBOList = getSceneCloudService().fetchScenes(sceneId);
            LogUtil.info(TAG, "execute, result=" + getScenesRepository().saveScenes(sceneBOList));
        } else {
            String errorCode = "";
            String errorMsg = "fail to update scene";
            LogUtil.error(TAG, "fail to update scene");
            // A present but failed response overrides the defaults with its own error code and
            // description, whatever their values.
            if (result.isPresent()) {
                ResponseEntity<JsonObject> responseEntity = result.get();
                errorCode = responseEntity.getErrorCode();
                errorMsg = responseEntity.getErrorDesc();
            }
            // The "003002" argument separates this failure from the create failure, which reports
            // "003001" with the same other arguments.
            ErrorReporter.reportApiError(906013003, "10003", "003002",
                    errorMsg, errorCode);
        }
        return result;
    }

    /**
     * Looked up through the application's entry point on each call.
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
