/*
 * Holds the ISceneManager proxy given at construction and hands it back unchanged through
 * getSceneManager; it makes no calls on it.
 */
package com.hihonor.smartiot.impl;

import com.hihonor.smartiot.api.ISceneManager;
import com.hihonor.smartiot.api.SmartIotSceneApi;

/**
 * The scene API over the service's "SceneManager" binder.
 */
public class SmartIotSceneApiImpl implements SmartIotSceneApi {
    private final ISceneManager sceneManager;

    public SmartIotSceneApiImpl(ISceneManager sceneManager) {
        this.sceneManager = sceneManager;
    }

    public ISceneManager getSceneManager() {
        return sceneManager;
    }
}
