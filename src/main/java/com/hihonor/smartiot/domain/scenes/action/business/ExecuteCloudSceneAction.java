/*
 * Executes a cloud scene named in an action's JSON parameter. An empty scene id is resolved from
 * the scene repository by sub business code. The push execute trigger is then dispatched, the
 * scene is switched to manual, and the cloud service runs it. A failed run triggers error handling
 * for the sub business code and a full scene sync.
 */
package com.hihonor.smartiot.domain.scenes.action.business;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.scenes.action.ActionParam;
import com.hihonor.smartiot.domain.scenes.action.IAction;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.repository.SceneCloudService;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerManager;
import com.hihonor.smartiot.domain.usecase.ExecuteErrorHandleUseCase;
import com.hihonor.smartiot.domain.usecase.SceneAutoToManualUseCase;
import com.hihonor.smartiot.domain.usecase.SyncAllSceneUseCase;

import dagger.hilt.android.EntryPointAccessors;

/**
 * Handles a cloud scene execute: fires the push trigger, converts the scene to manual, then calls
 * executeSceneAndCheck and treats its result as the action result.
 */
public class ExecuteCloudSceneAction implements IAction {
    private static final String TAG = "ExecuteCloudSceneAction";

    @Override
    public boolean execute(ActionParam actionParam) {
        Param param = GsonUtil.gsonToBean(actionParam.getParam(), Param.class);
        // Only a null scene id is rejected here; an empty one passes and is resolved below.
        if (param == null || Param.getSceneId(param) == null) {
            LogUtil.error(TAG, "execute, cardContent is null");
            return false;
        }
        // An empty scene id falls back to the group id of the scene found by its sub business code
        if (TextUtils.isEmpty(Param.getSceneId(param))) {
            // When no scene matches the sub business code, getGroupId returns an empty string, and
            // that empty id is used for the rest of the call.
            param.setSceneId(getGroupId(Param.getSubBusinessCode(param)));
        }
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        SceneCloudService sceneCloudService = appEntryPoint.sceneCloudService();
        // The trigger is dispatched before the conversion and the delete call, so it fires even
        // when executeSceneAndCheck fails.
        pushExecuteEvent(Param.getSubBusinessCode(param));
        convertToManual(Param.getSceneId(param));
        boolean result = sceneCloudService.executeSceneAndCheck(Param.getSceneId(param));

        if (result) {
            LogUtil.info(TAG, "execute, success");
        } else {
            LogUtil.info(TAG, "execute, failed");
            // On failure the error handler gets an event holding only subBusinessCode, and then a
            // full sync runs with false as its argument.
            ExecuteErrorHandleUseCase executeErrorHandleUseCase = new ExecuteErrorHandleUseCase();
            JsonObject eventInfo = new JsonObject();
            eventInfo.addProperty("subBusinessCode", Param.getSubBusinessCode(param));
            executeErrorHandleUseCase.execute(eventInfo);
            new SyncAllSceneUseCase().execute(false);
        }
        return result;
    }

    /**
     * Looks up the scene by sub business code and returns its group id, or an empty string when
     * the repository finds none.
     */
    public final String getGroupId(String subCode) {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        SceneBo sceneBo = appEntryPoint.scenesRepository().getSceneBySubBusinessCode(subCode);
        if (sceneBo == null) {
            return "";
        }
        return sceneBo.getGroupId();
    }

    public final void convertToManual(String sceneId) {
        SceneAutoToManualUseCase useCase = new SceneAutoToManualUseCase();
        useCase.execute(sceneId);
    }

    /**
     * Dispatches the scene execute trigger for the given sub business code.
     *
     * @param subCode subCode
     */
    public final void pushExecuteEvent(String subCode) {
        // The trigger code is the sub business code with _3 appended, so abc becomes abc_3; a null
        // code becomes null_3 through string concatenation.
        String pushCode = subCode + "_3";
        TriggerManager.getInstance().dispatchTrigger("pushSceneExecute", pushCode,
                new JsonObject());
    }

    /**
     * Gson-mapped parameter. Only the scene id has a setter, which the empty-id fallback above
     * uses.
     */
    public static class Param {
        @SerializedName("sceneId")
        private String sceneId;

        @SerializedName("subBusinessCode")
        private String subBusinessCode;

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public static String getSceneId(Param param) {
            return param.sceneId;
        }

        public static String getSubBusinessCode(Param param) {
            return param.subBusinessCode;
        }
    }
}
