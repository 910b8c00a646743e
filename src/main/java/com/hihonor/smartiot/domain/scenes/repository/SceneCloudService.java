/*
 * Declares the cloud-side scene calls, whose results come in four shapes: Optional-wrapped
 * ResponseEntity payloads, plain booleans, lists of SceneBo and a bare JsonObject. Callers must
 * unwrap each shape in its own way.
 */
package com.hihonor.smartiot.domain.scenes.repository;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.domain.scenes.bean.BoutiqueMapResponse;
import com.hihonor.smartiot.domain.scenes.bean.ResponseEntity;
import com.hihonor.smartiot.domain.scenes.bean.SceneExecuteResponse;
import com.hihonor.smartiot.domain.scenes.entity.SceneBo;

import java.util.List;
import java.util.Optional;

/**
 * Cloud-side scene operations: create, update, set, delete, execute and trigger scenes, fetch
 * scene details and the boutique dictionary, and report the push token.
 */
public interface SceneCloudService {
    Optional<List<BoutiqueMapResponse>> getBoutiqueMapList();

    boolean reportPushToken(String pushToken);

    Optional<ResponseEntity<JsonObject>> createScene(JsonObject sceneInfo);

    /**
     * Returns the raw execution response wrapped in an Optional. executeSceneAndCheck below
     * reduces the same request to a single boolean.
     */
    Optional<ResponseEntity<SceneExecuteResponse>> executeScene(String sceneId);

    boolean executeSceneAndCheck(String sceneId);

    Optional<ResponseEntity<JsonObject>> updateScene(JsonObject sceneInfo);

    Optional<ResponseEntity<JsonObject>> setScene(JsonObject sceneInfo);

    List<SceneBo> fetchScenes(String sceneId);

    List<SceneBo> queryScenesByHomeIds(List<String> homeIds);

    Optional<ResponseEntity<JsonObject>> deleteScene(String sceneId);

    boolean triggerScene(String sceneConfig);

    JsonObject getSceneDetail(String sceneId);
}
