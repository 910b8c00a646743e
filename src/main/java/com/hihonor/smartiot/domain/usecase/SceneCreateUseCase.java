/*
 * Creates a scene through the cloud service and, on success, fetches the new scene back by the id
 * in the response and stores it in the local scenes repository. Every call reports a create result
 * with the template id, sub-business code and scene id. On failure it also reports an API error,
 * using the response's error code and description when a response exists. The cloud response is
 * returned to the caller unchanged.
 */
package com.hihonor.smartiot.domain.usecase;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.secure.SecurityRandomUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.dfx.CardReporter;
import com.hihonor.smartiot.domain.scenes.bean.ResponseEntity;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.repository.SceneCloudService;
import com.hihonor.smartiot.domain.scenes.repository.ScenesRepository;
import com.hihonor.smartiot.libbase.reporter.ErrorReporter;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;
import java.util.Optional;

public class SceneCreateUseCase implements UseCase<JsonObject, Optional<ResponseEntity<JsonObject>>> {
    private static final String TAG = "SceneCreateUseCase";

    @Override
    public Optional<ResponseEntity<JsonObject>> execute(JsonObject jsonObject) {
        // The create request is sent first; the fields read below come from the request, not from
        // the response.
        Optional<ResponseEntity<JsonObject>> result = getSceneCloudService().createScene(jsonObject);
        // 场景模版上报数据
        String subBusinessCode = GsonUtil.getString(jsonObject, "subBusinessCode");
        String templateId = GsonUtil.getString(jsonObject, "templateId");

        if (TextUtils.isEmpty(templateId)) {
            // When the request has no templateId (absent or empty), a generated random id is
            // reported in its place.
            templateId = SecurityRandomUtil.generateRandomId();
        }
        if (result.isPresent() && result.get().isSuccess()) {
            ResponseEntity<JsonObject> responseEntity = result.get();
            // The new scene's id is known only from the response data, so it is read here before
            // the scene is fetched back.
            String sceneId = GsonUtil.getString(responseEntity.getData(), "sceneId");
            List<SceneBo> sceneBOList = getSceneCloudService().fetchScenes(sceneId);
            // The saved list is whatever fetchScenes returns for that id; the log shows the
            // repository's save result.
            LogUtil.info(TAG, "execute, result=" + getScenesRepository().saveScenes(sceneBOList));
            reportCreateResult(templateId, sceneId, true, subBusinessCode);
        } else {
            LogUtil.error(TAG, "execute, fail to create scene");
            // These defaults are kept when the Optional is empty. When a response exists but
            // reports failure, its error code and description replace them, whatever their values.
            String errorCode = "";
            String errorMsg = "fail to create scene";
            if (result.isPresent()) {
                ResponseEntity<JsonObject> responseEntity = result.get();
                errorCode = responseEntity.getErrorCode();
                errorMsg = responseEntity.getErrorDesc();
            }
            // A failed create has no scene id, so the literal string "null" is reported in its
            // place.
            reportCreateResult(templateId, "null", false, subBusinessCode);
            // This error report passes "003001"; SceneUpdateUseCase reports its failures with
            // "003002" and the same other arguments.
            ErrorReporter.reportApiError(906013003, "10003", "003001",
                    errorMsg, errorCode);
        }
        return result;
    }

    /**
     * Each call looks up the Hilt entry point from the application context, so the service is
     * resolved on every use rather than held in a field.
     */
    public final SceneCloudService getSceneCloudService() {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        return appEntryPoint.sceneCloudService();
    }

    public final ScenesRepository getScenesRepository() {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        return appEntryPoint.scenesRepository();
    }

    /**
     * The boolean is passed on as the string "true" or "false".
     */
    public final void reportCreateResult(String templateId, String sceneId, boolean isSuccess,
                                         String subBusinessCode) {
        // DFX上报开启结果
        CardReporter.reportSceneResult(templateId, subBusinessCode, sceneId, String.valueOf(isSuccess));
    }

}
