package com.hihonor.smartiot.domain.scenes.repository;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Optional;

/**
 * Cloud-side scene operations. The Optional and List results are raw, so callers cast the contents
 * themselves.
 */
public interface SceneCloudService {
    Optional getAccount();

    boolean isSceneExist(String localSceneInfo);

    Optional createScene(JsonObject sceneInfo);

    Optional querySceneById(String sceneId);

    boolean deleteScene(String sceneId);
    Optional updateScene(JsonObject sceneInfo);

    Optional syncScene(JsonObject sceneInfo);

    List queryScenesByUser(String userId);

    List batchQueryScenes(List sceneIds);

    Optional getSceneByName(String userId);

    boolean enableScene(String sceneId);

    JsonObject getSceneDetail(String sceneId);
}
