/*
 * Handles a scene-change push by its "type" field. "sceneExecute" looks up the cached scene group
 * and, when the pushed status is 0, dispatches a trigger keyed by the scene's sub business code.
 * "sceneSync" refetches the group from the cloud and then either saves it or removes the local
 * copy. A missing or unknown type returns false.
 */
package com.hihonor.smartiot.domain.usecase;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;
import com.hihonor.smartiot.domain.scenes.repository.SceneCloudService;
import com.hihonor.smartiot.domain.scenes.repository.ScenesRepository;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerManager;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;
import java.util.Objects;

/**
 * 场景信息变更推送的发布用例
 */
public class PushSceneChangeUseCase implements UseCase<JsonObject, Boolean> {
    private static final String TAG = "PushSceneChangeUseCase";

    @Override
    public Boolean execute(JsonObject data) {
        String type = GsonUtil.getString(data, "type");
        LogUtil.info(TAG, "execute -> type = ", type);
        if (TextUtils.isEmpty(type)) {
            return false;
        }

        switch (type) {
            case "sceneExecute":
                return handleSceneExecute(data);
            case "sceneSync":
                return handleSceneSync(data);
            default:
                return false;
        }
    }

    private boolean handleSceneExecute(JsonObject data) {
        JsonObject ext = GsonUtil.getJsonObject(data, "data");
        String sceneId = GsonUtil.getString(ext, "sceneId");
        // Only null is rejected here; an empty id reaches the repository and fails later only if
        // no scenes are found.
        if (sceneId == null) {
            return false;
        }
        List<SceneBo> sceneBoList = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class)
                .scenesRepository().getScenesByGroupId(sceneId);
        if (sceneBoList.isEmpty()) {
            return false;
        }
        // The first non-null scene of the group supplies the sub business code for the trigger
        // path.
        SceneBo sceneBo = sceneBoList.stream().filter(Objects::nonNull)
                .findFirst().orElse(null);
        if (sceneBo == null) {
            return false;
        }

        String subBusinessCode = sceneBo.getSubBusinessCode();
        int sceneStatus = GsonUtil.getInt(ext, "sceneStatus");
        LogUtil.info(TAG, "onSceneExecute, subBusinessCode=" + subBusinessCode + " sceneStatus=" + sceneStatus);

        // Only status 0 dispatches, with a path such as "abc_0" for sub business code "abc"; any
        // other status still returns true without dispatching.
        if (sceneStatus == 0) {
            String triggerPath = subBusinessCode + "_" + sceneStatus;
            TriggerManager.getInstance().dispatchTrigger("pushSceneExecute", triggerPath, new JsonObject());
        }

        return true;
    }

    private boolean handleSceneSync(JsonObject data) {
        JsonObject ext = GsonUtil.getJsonObject(data, "data");
        String sceneId = GsonUtil.getString(ext, "sceneId");
        // An empty id is treated as nothing to sync and still reports success, unlike the execute
        // path.
        if (TextUtils.isEmpty(sceneId)) {
            return true;
        }
        AppEntryPoint entryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        SceneCloudService cloudService = entryPoint.sceneCloudService();
        ScenesRepository repository = entryPoint.scenesRepository();

        List<SceneBo> sceneBoList = cloudService.fetchScenes(sceneId);
        // An empty fetch result removes the local group, so the local state follows the cloud
        // either way.
        if (sceneBoList.isEmpty()) {
            repository.removeScenesByGroupId(sceneId);
        } else {
            repository.saveScenes(sceneBoList);
        }

        return true;
    }

}
