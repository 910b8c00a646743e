package com.hihonor.smartiot.domain.scenes.repository;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;

import java.util.List;

/**
 * Local scene store, looked up by scene id or by key. The lists are raw, so callers cast the
 * elements.
 */
public interface ScenesRepository {
    boolean hasScene(String sceneId);
    boolean removeScene(String sceneId);
    boolean saveScenes(List sceneBoList);

    List getScenesByType(String triggerType);

    SceneBo getSceneById(String id);

    SceneBo getSceneByKey(String key);

    String getValueByKey(String id, String key);

    List getScenesByIds(List ids);

    String getSceneName(String sceneId);
    String getSceneJson(String sceneId);

    JsonObject normalizeScene(JsonObject sceneInfo);

    void clear();
}
