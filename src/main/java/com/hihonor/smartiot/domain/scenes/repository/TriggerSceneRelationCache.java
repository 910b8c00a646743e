/*
 * Maps trigger keys to scene ids. TriggerManager counts relations per key to decide when a trigger
 * is really subscribed or unsubscribed.
 */
package com.hihonor.smartiot.domain.scenes.repository;

import java.util.List;

public interface TriggerSceneRelationCache {

    List<String> getSceneIdsByTrigger(String triggerKey);

    List<String> getAllTriggerKeys();
    boolean saveSceneRelation(String triggerType, String triggerKey, String sceneId);

    boolean removeSceneRelation(String sceneId);

    int countRelations(String triggerKey);
    void clear();
}
