package com.hihonor.smartiot.data.scenes.database;

import com.hihonor.smartiot.data.scenes.database.po.ScenePo;

import java.util.List;

/**
 * scene local data source
 *
 */
public interface SceneLocalDataSource {
    /**
     * Query scene object.
     *
     * @param sceneId Id of scene to be queried
     * @return Scene object
     */
    ScenePo getSceneById(String sceneId);

    /**
     * Query scene object.
     *
     * @param groupId group id of scene to be queried
     * @return Scene object
     */
    ScenePo getSceneByGroupId(String groupId);

    /**
     * Raw list types: callers and the implementation must agree on the element types themselves.
     */
    List getScenesByIds(List ids);

    /**
     * Delete scene data
     *
     * @return Delete scene data result
     */
    int clear();

    List getScenesByGroup(String sceneGroupId);

    /**
     * Reports whether the whole list was stored, as judged by the implementation.
     */
    boolean allInsertedSuccessfully(List scenePoList);

    boolean existsScene(String groupId);
}
