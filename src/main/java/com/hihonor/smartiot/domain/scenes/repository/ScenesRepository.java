package com.hihonor.smartiot.domain.scenes.repository;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;

import java.util.List;

/**
 * Local scene store, looked up by scene id, sub business code or group id; removals also
 * unsubscribe the scenes and publish a scene change.
 */
public interface ScenesRepository {
    boolean removeScene(String sceneId);
    boolean removeScenesByGroupId(String groupId);
    boolean saveScenes(List<SceneBo> sceneBoList);

    List<SceneBo> getScenesByGroupId(String groupId);

    SceneBo getSceneBySubBusinessCode(String subBusinessCode);

    SceneBo getSceneById(String sceneId);

    String applySceneOperation(String operate, String sceneJson);

    List<SceneBo> getScenesByIds(List<String> ids);

    String recommendScene(String sceneJson);
    String getBoutiqueValue(String key);

    JsonObject addManualTrigger(JsonObject sceneInfo);

    void clear();
}
