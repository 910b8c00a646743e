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
     * @param subBusinessCode sub business code of scene to be queried
     * @return Scene object
     */
    ScenePo getSceneBySubBusinessCode(String subBusinessCode);

    /**
     * Query scene object.
     *
     * @param sceneId Id of scene to be queried
     * @return Scene object
     */
    ScenePo getSceneById(String sceneId);

    List<ScenePo> getScenesByIds(List<String> ids);

    /**
     * Delete scene data
     *
     * @return Delete scene data result
     */
    int clear();

    List<ScenePo> getScenesByGroup(String sceneGroupId);

    /**
     * Reports whether the whole list was stored, as judged by the implementation.
     */
    boolean allInsertedSuccessfully(List<ScenePo> scenePoList);

    boolean deleteScenesByGroupId(String groupId);

    boolean deleteSceneById(String sceneId);
}
