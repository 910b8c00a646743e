/*
 * Implements the local scene store by forwarding each call to the shared SceneDaoWrapper instance.
 * For the insert and delete methods, it turns the wrapper's raw row counts and row-id lists into
 * booleans.
 */
package com.hihonor.smartiot.data.scenes.database;

import com.hihonor.smartiot.data.scenes.database.po.ScenePo;
import com.hihonor.smartiot.data.scenes.database.wrapper.SceneDaoWrapper;

import java.util.List;

/**
 * 智能场景本地数据
 *
 */
public class SceneRoomDataSource implements SceneLocalDataSource {
    public final SceneDaoWrapper sceneDaoWrapper;

    public SceneRoomDataSource() {
        this.sceneDaoWrapper = SceneDaoWrapper.getInstance();
    }

    @Override
    public ScenePo getSceneBySubBusinessCode(String subBusinessCode) {
        return sceneDaoWrapper.queryBySubBusinessCode(subBusinessCode);
    }

    @Override
    public ScenePo getSceneById(String sceneId) {
        return sceneDaoWrapper.queryScene(sceneId);
    }

    @Override
    public List<ScenePo> getScenesByIds(List<String> sceneIds) {
        return sceneDaoWrapper.queryScenes(sceneIds);
    }

    @Override
    public int clear() {
        return sceneDaoWrapper.deleteAllScene();
    }

    @Override
    public List<ScenePo> getScenesByGroup(String sceneGroup) {
        return sceneDaoWrapper.queryByGroupId(sceneGroup);
    }

    @Override
    public boolean allInsertedSuccessfully(List<ScenePo> scenePoList) {
        // Success needs a non-empty result with no -1 entry, since -1 marks a row that failed to
        // insert. For example, ids [3, 4] give true, [3, -1] give false and an empty list gives
        // false.
        List result = sceneDaoWrapper.insertAll(scenePoList);
        return result.size() != 0 && !result.contains(-1L);
    }

    @Override
    public boolean deleteScenesByGroupId(String groupId){
        // Returns true only when at least one row was deleted, so deleting a group that has no
        // scenes returns false.
        return sceneDaoWrapper.deleteByGroupId(groupId) != 0;
    }

    @Override
    public boolean deleteSceneById(String sceneId) {
        return sceneDaoWrapper.deleteScene(sceneId) != 0;
    }
}
