/*
 * Request body naming one scene by id, with a business type that defaults to "AISpace" unless
 * overwritten.
 */
package com.hihonor.smartiot.domain.scenes.bean;

import androidx.annotation.Keep;

/**
 * SceneDetailsRequest
 */
@Keep
public class SceneDetailsRequest {
    private String businessType = "AISpace";
    /**
     * Null until setSceneId is called.
     */
    private String sceneId;

    public String getBusinessType() {
        return businessType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
