/*
 * Applies an operation to a cloud-stored scene. The action's JSON parameter names a sub-business
 * code and an action, and the local repository resolves that code to a scene. The cloud service
 * then fetches the scene's detail by group id, the repository rewrites the detail for the action,
 * and SceneUpdateUseCase sends the result. A missing input at any step ends the run with false;
 * otherwise the result is the update response's success flag.
 */
package com.hihonor.smartiot.domain.scenes.action.business;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.scenes.action.ActionParam;
import com.hihonor.smartiot.domain.scenes.action.IAction;
import com.hihonor.smartiot.domain.scenes.bean.ResponseEntity;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.repository.SceneCloudService;
import com.hihonor.smartiot.domain.scenes.repository.ScenesRepository;
import com.hihonor.smartiot.domain.usecase.SceneUpdateUseCase;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Optional;

/**
 * UpdateSceneAction<br/>
 */
public class UpdateSceneAction implements IAction {
    private static final String TAG = "UpdateSceneAction";

    @Override
    public boolean execute(ActionParam params) {
        Param param = GsonUtil.gsonToBean(params.getParam(), Param.class);
        if (param == null) {
            LogUtil.error(TAG, "execute, param is null");
            return false;
        }
        SceneBo sceneBo = getScenesRepository().getSceneBySubBusinessCode(Param.getSubBusinessCode(param));
        if (sceneBo == null) {
            LogUtil.error(TAG, "execute, sceneBo is null");
            return false;
        }
        // The detail is serialized back to a JSON string because applySceneOperation works on
        // text; its output is then parsed again into a JsonObject for the use case.
        JsonObject queryResult = getSceneCloudService().getSceneDetail(sceneBo.getGroupId());
        String updateSceneJson = getScenesRepository().applySceneOperation(Param.getAction(param),
            GsonUtil.beanToJson(queryResult));
        Optional<ResponseEntity<JsonObject>> retVal =
            new SceneUpdateUseCase().execute(GsonUtil.jsonToJsonObject(updateSceneJson));
        boolean result = false;
        if (retVal.isPresent()) {
            LogUtil.debug(TAG, "updateSceneWithAction:" + GsonUtil.beanToJson(retVal));
            result = retVal.get().isSuccess();
        }
        return result;
    }

    /**
     * Resolves the service from the application-level Hilt entry point on every call, so this
     * action caches nothing.
     */
    public final SceneCloudService getSceneCloudService() {
        return EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class).sceneCloudService();
    }

    public final ScenesRepository getScenesRepository() {
        return EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class).scenesRepository();
    }

    public static class Param {
        @SerializedName("subBusinessCode")
        private String subBusinessCode;

        @SerializedName("action")
        private String action;

        public static String getSubBusinessCode(Param param) {
            return param.subBusinessCode;
        }

        public static String getAction(Param param) {
            return param.action;
        }
    }
}
