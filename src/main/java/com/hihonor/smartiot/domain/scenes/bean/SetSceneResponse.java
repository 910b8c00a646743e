/*
 * Read-only holder of a set-scene result: code, message, scene id and name, recommended name and
 * log id, exposed through getters. @Keep keeps the names stable so reflective JSON mapping still
 * finds the fields.
 */
package com.hihonor.smartiot.domain.scenes.bean;

import androidx.annotation.Keep;

/**
 * SetSceneResponse
 */
@Keep
public class SetSceneResponse {
    private String code;
    private String message;
    private String sceneId;
    private String sceneName;
    private String recommendName;
    private String sceneLogId;
    private String sceneStatus;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getRecommendName() {
        return recommendName;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneLogId() {
        return sceneLogId;
    }

    public String getSceneName() {
        return sceneName;
    }
}
