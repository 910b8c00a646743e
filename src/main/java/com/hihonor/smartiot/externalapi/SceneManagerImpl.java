package com.hihonor.smartiot.externalapi;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.api.Callback;
import com.hihonor.smartiot.api.ISceneManager;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.thread.ThreadPoolHelper;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.scenes.bean.ResponseEntity;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.repository.SceneCloudService;
import com.hihonor.smartiot.domain.scenes.repository.ScenesRepository;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerManager;
import com.hihonor.smartiot.domain.usecase.ExecuteErrorHandleUseCase;
import com.hihonor.smartiot.domain.usecase.SceneAutoToManualUseCase;
import com.hihonor.smartiot.domain.usecase.SceneCreateUseCase;
import com.hihonor.smartiot.domain.usecase.SceneDeleteUseCase;
import com.hihonor.smartiot.domain.usecase.SceneSettingUseCase;
import com.hihonor.smartiot.domain.usecase.SceneUpdateUseCase;
import com.hihonor.smartiot.libbase.reporter.ErrorReporter;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;
import java.util.Optional;

/**
 * Scene service exposed to other apps; the work of each call runs on the thread pool.
 */
public class SceneManagerImpl extends ISceneManager.Stub {

    public static void createSceneSync(String jsonSting, Callback callback) {
        try {
            Optional<ResponseEntity<Object>> result = new SceneCreateUseCase()
                    .execute(GsonUtil.jsonToJsonObject(jsonSting));
            if (result.isPresent() && callback != null) {
                LogUtil.debug("SceneManagerImpl", "createScene:" + GsonUtil.beanToJson(result));
                callback.onResult(result.get().getErrorCode(), result.get().getErrorDesc(),
                        GsonUtil.beanToJson(result.get().getData()));
            }
        } catch (RemoteException e) {
            LogUtil.info("SceneManagerImpl", "createScene RemoteException");
            ErrorReporter.reportApiError(906013003, "10005", "003001", "createScene RemoteException", "");
        }
    }

    private void createSceneWithActionSync(String action, String jsonSting, Callback callback) {
        String jsonValue = getScenesRepository().applySceneOperation(action, jsonSting);
        try {
            Optional<ResponseEntity<Object>> result = new SceneCreateUseCase()
                    .execute(GsonUtil.jsonToJsonObject(jsonValue));
            if (result.isPresent() && callback != null) {
                LogUtil.debug("SceneManagerImpl", "createSceneWithAction:" + GsonUtil.beanToJson(result));
                callback.onResult(result.get().getErrorCode(), result.get().getErrorDesc(),
                        GsonUtil.beanToJson(result.get().getData()));
            }
        } catch (RemoteException e) {
            LogUtil.info("SceneManagerImpl", "createScene RemoteException");
            ErrorReporter.reportApiError(906013003, "10005", "003001", "createScene RemoteException", "");
        }
    }

    public static void deleteSceneSync(String sceneId, Callback callback) {
        try {
            Optional<ResponseEntity<Object>> result = new SceneDeleteUseCase().execute(sceneId);
            if (result.isPresent() && callback != null) {
                LogUtil.debug("SceneManagerImpl", "deleteScene:" + GsonUtil.beanToJson(result));
                callback.onResult(result.get().getErrorCode(), result.get().getErrorDesc(),
                        GsonUtil.beanToJson(result.get().getData()));
                if (TextUtils.equals("0", result.get().getErrorCode())) {
                    SharedPreferenceUtil.remove(sceneId);
                }
            }
        } catch (RemoteException e) {
            LogUtil.info("SceneManagerImpl", "createScene RemoteException");
        }
    }

    private void executeSceneSync(String sceneId, Callback callback) {
        try {
            String subBusinessCode = getSubBusinessCode3(sceneId);
            triggerSceneExecute(subBusinessCode);
            convertSceneToManual(sceneId);
            boolean result = false;
            Optional<ResponseEntity<Object>> optionalSuccessCallback = getSceneCloudService().executeScene(sceneId);
            if (optionalSuccessCallback.isPresent()) {
                LogUtil.debug("SceneManagerImpl", "executeScene:" + GsonUtil.beanToJson(optionalSuccessCallback));
                if (callback != null) {
                    callback.onResult(optionalSuccessCallback.get().getErrorCode(),
                        optionalSuccessCallback.get().getErrorDesc(),
                        GsonUtil.beanToJson(optionalSuccessCallback.get().getData()));
                }
                if (TextUtils.equals("500108", optionalSuccessCallback.get().getErrorCode())) {
                    result = optionalSuccessCallback.map(ResponseEntity::isSuccess).orElse(false);
                } else {
                    result = optionalSuccessCallback.get().isSuccess();
                }
            }

            if (!result) {
                reportExecuteFailure(subBusinessCode);
            }
        } catch (RemoteException e) {
            LogUtil.info("SceneManagerImpl", "createScene RemoteException");
        }
    }

    public final SceneCloudService getSceneCloudService() {
        return EntryPointAccessors.fromApplication(BaseUtil.getContext(),
            AppEntryPoint.class).sceneCloudService();
    }

    public final ScenesRepository getScenesRepository() {
        return EntryPointAccessors.fromApplication(BaseUtil.getContext(),
            AppEntryPoint.class).scenesRepository();
    }

    public final String getSubBusinessCode3(String sceneId) {
        List<SceneBo> sceneBoList = getScenesRepository().getScenesByGroupId(sceneId);
        if (sceneBoList.isEmpty() || sceneBoList.get(0) == null) {
            LogUtil.error("SceneManagerImpl", "triggerSceneExecute, sceneBoList is null");
            return  "";
        }
        return sceneBoList.get(0).getSubBusinessCode();
    }

    public final void convertSceneToManual(String sceneId) {
        SceneAutoToManualUseCase useCase = new SceneAutoToManualUseCase();
        useCase.execute(sceneId);
    }

    public final void triggerSceneExecute(String subBusinessCode) {
        if (TextUtils.isEmpty(subBusinessCode)) {
            return;
        }
        String triggerCode = subBusinessCode + "_" + "3";
        TriggerManager.getInstance().dispatchTrigger("pushSceneExecute", triggerCode, new JsonObject());
    }

    public final void reportExecuteFailure(String subBusinessCode) {
        LogUtil.info("SceneManagerImpl", "exceuteFail subBusinessCode:" + subBusinessCode);
        if (TextUtils.isEmpty(subBusinessCode)) {
            return;
        }
        ExecuteErrorHandleUseCase errorHandleUseCase = new ExecuteErrorHandleUseCase();
        JsonObject deviceDisconnectEntity = new JsonObject();
        deviceDisconnectEntity.addProperty("subBusinessCode", subBusinessCode);
        errorHandleUseCase.execute(deviceDisconnectEntity);
    }

    public static void setSceneNameSync(String sceneId, String sceneName, Callback callback) {
        try {
            JsonObject json = new JsonObject();
            json.addProperty("sceneId", sceneId);
            json.addProperty("sceneName", sceneName);
            Optional<ResponseEntity<Object>> result = new SceneSettingUseCase().execute(json);
            if (result.isPresent() && callback != null) {
                LogUtil.debug("SceneManagerImpl", "setSceneName:" + GsonUtil.beanToJson(result));
                callback.onResult(result.get().getErrorCode(), result.get().getErrorDesc(),
                        GsonUtil.beanToJson(result.get().getData()));
            }
        } catch (RemoteException e) {
            LogUtil.info("SceneManagerImpl", "setSceneName RemoteException");
        }
    }

    public static void setSceneStatusSync(String sceneId, int status, Callback callback) {
        try {
            JsonObject json = new JsonObject();
            json.addProperty("sceneId", sceneId);
            json.addProperty("status", status);
            Optional<ResponseEntity<Object>> result = new SceneSettingUseCase().execute(json);
            if (result.isPresent() && callback != null) {
                LogUtil.debug("SceneManagerImpl", "setSceneStatus:" + GsonUtil.beanToJson(result));
                callback.onResult(result.get().getErrorCode(), result.get().getErrorDesc(),
                        GsonUtil.beanToJson(result.get().getData()));
                if (TextUtils.equals("0", result.get().getErrorCode())) {
                    SharedPreferenceUtil.remove(sceneId);
                }
            }
        } catch (RemoteException e) {
            LogUtil.info("SceneManagerImpl", "setSceneName RemoteException");
        }
    }

    public static void updateSceneSync(String jsonSting, Callback callback) {
        try {
            Optional<ResponseEntity<Object>> result = new SceneUpdateUseCase()
                    .execute(GsonUtil.jsonToJsonObject(jsonSting));
            if (result.isPresent() && callback != null) {
                LogUtil.debug("SceneManagerImpl", "updateScene:" + GsonUtil.beanToJson(result));
                callback.onResult(result.get().getErrorCode(), result.get().getErrorDesc(),
                        GsonUtil.beanToJson(result.get().getData()));
            }
        } catch (RemoteException e) {
            LogUtil.error("SceneManagerImpl", "updateScene RemoteException");
            ErrorReporter.reportApiError(906013003, "10005", "003002", "updateScene RemoteException", "");
        }
    }

    private void updateSceneWithActionSync(String action, String jsonSting, Callback callback) {
        String jsonValue = getScenesRepository().applySceneOperation(action, jsonSting);
        try {
            Optional<ResponseEntity<Object>> result = new SceneUpdateUseCase()
                    .execute(GsonUtil.jsonToJsonObject(jsonValue));
            if (result.isPresent() && callback != null) {
                LogUtil.debug("SceneManagerImpl", "updateSceneWithAction:" + GsonUtil.beanToJson(result));
                callback.onResult(result.get().getErrorCode(), result.get().getErrorDesc(),
                        GsonUtil.beanToJson(result.get().getData()));
            }
        } catch (RemoteException e) {
            LogUtil.error("SceneManagerImpl", "updateScene RemoteException");
            ErrorReporter.reportApiError(906013003, "10005", "003002", "updateScene RemoteException", "");
        }
    }

    @Override
    public void triggerSceneWithValue(String sceneId, int status, Callback callback) {
        if (TextUtils.isEmpty(sceneId)) {
            LogUtil.info("SceneManagerImpl", "deleteScene sceneId null");
            return;
        }
        ThreadPoolHelper.getInstance().getExecutor().submit(() -> setSceneStatusSync(sceneId, status, callback));
    }

    @Override
    public void querySceneState(String action, String jsonSting, Callback callback) {
        if (TextUtils.isEmpty(jsonSting)) {
            LogUtil.info("SceneManagerImpl", "createScene jsonSting null");
            return;
        }
        LogUtil.info("SceneManagerImpl", "createSceneWithAction, action=" + action);
        ThreadPoolHelper.getInstance()
                .getExecutor()
                .submit(() -> createSceneWithActionSync(action, jsonSting, callback));
    }

    @Override
    public void updateSceneParam(String sceneId, String sceneName, Callback callback) {
        if (TextUtils.isEmpty(sceneId)) {
            LogUtil.info("SceneManagerImpl", "setSceneName sceneId null");
            return;
        }
        ThreadPoolHelper.getInstance()
                .getExecutor()
                .submit(() -> setSceneNameSync(sceneId, sceneName, callback));

    }

    @Override
    public void enableScene(String sceneId, Callback callback) {
        if (TextUtils.isEmpty(sceneId)) {
            LogUtil.info("SceneManagerImpl", "deleteScene sceneId null");
            return;
        }
        LogUtil.info("SceneManagerImpl", "deleteScene");
        ThreadPoolHelper.getInstance().getExecutor().submit(() -> deleteSceneSync(sceneId, callback));
    }

    @Override
    public void bindScene(String action, String jsonSting, Callback callback) {
        if (TextUtils.isEmpty(jsonSting)) {
            LogUtil.info("SceneManagerImpl", "createScene jsonSting null");
            return;
        }
        LogUtil.info("SceneManagerImpl", "updateSceneWithAction, action=" + action);
        ThreadPoolHelper.getInstance()
                .getExecutor()
                .submit(() -> updateSceneWithActionSync(action, jsonSting, callback));
    }

    @Override
    public void removeScene(String sceneId, Callback callback) throws RemoteException {
        callback.onResult("0", "", getScenesRepository().recommendScene(sceneId));
    }

    @Override
    public void startScene(String jsonSting, Callback callback) {
        if (TextUtils.isEmpty(jsonSting)) {
            LogUtil.info("SceneManagerImpl", "updateScene jsonSting null");
            return;
        }
        LogUtil.info("SceneManagerImpl", "updateScene, action");
        ThreadPoolHelper.getInstance().getExecutor().submit(() -> updateSceneSync(jsonSting, callback));
    }

    @Override
    public void stopScene(String sceneId, Callback callback) {
        if (TextUtils.isEmpty(sceneId)) {
            LogUtil.info("SceneManagerImpl", "executeScene sceneId null");
            return;
        }
        LogUtil.info("SceneManagerImpl", "executeScene");
        ThreadPoolHelper.getInstance().getExecutor().submit(() -> executeSceneSync(sceneId, callback));
    }

    @Override
    public void triggerScene(String jsonSting, Callback callback) {
        if (TextUtils.isEmpty(jsonSting)) {
            LogUtil.info("SceneManagerImpl", "createScene jsonSting null");
            return;
        }
        LogUtil.info("SceneManagerImpl", "createScene, action");
        ThreadPoolHelper.getInstance().getExecutor().submit(() -> createSceneSync(jsonSting, callback));
    }
}
