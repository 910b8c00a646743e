/*
 * Persists trigger-to-scene relations through a shared DAO wrapper singleton. Lookups by trigger
 * key give scene ids, removal goes by scene id, and DAO results become booleans, counts or
 * non-null lists.
 */
package com.hihonor.smartiot.data.scenes.repo;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.scenes.database.po.TriggerSceneRelationPo;
import com.hihonor.smartiot.data.scenes.database.wrapper.TriggerSceneRelationDaoWrapper;
import com.hihonor.smartiot.domain.scenes.repository.TriggerSceneRelationCache;

import java.util.Collections;
import java.util.List;

/**
 * Stores trigger-to-scene relations, keyed by trigger type, trigger key and scene id.
 */
public class TriggerSceneRelationCacheImpl implements TriggerSceneRelationCache {
    public final TriggerSceneRelationDaoWrapper triggerSceneRelationDao
            = TriggerSceneRelationDaoWrapper.getInstance();

    @Override
    public boolean saveSceneRelation(String triggerType, String triggerKey, String sceneId) {
        long insertResult = triggerSceneRelationDao.insert(
                new TriggerSceneRelationPo(triggerType, triggerKey, sceneId));
        // An insert id of -1 signals failure; any other id counts as saved.
        return insertResult != -1;
    }

    @Override
    public List<String> getSceneIdsByTrigger(String triggerKey) {
        List<String> relation = triggerSceneRelationDao.queryByTriggerId(triggerKey);
        if (relation == null) {
            // A null query result becomes an empty list, so callers need no null check.
            return Collections.emptyList();
        }
        return relation;
    }

    @Override
    public boolean removeSceneRelation(String sceneKey) {
        int deleteResult = triggerSceneRelationDao.deleteBySceneId(sceneKey);
        // Removal goes by scene id, dropping the scene's relations under any trigger; false means
        // no row was deleted.
        return deleteResult != 0;
    }

    @Override
    public int countRelations(String triggerKey) {
        // The count is returned from the DAO unchanged for the given trigger key.
        return triggerSceneRelationDao.getCount(triggerKey);
    }

    @Override
    public List<String> getAllTriggerKeys() {
        List<String> strings = triggerSceneRelationDao.queryAllTriggerIds();
        // Like the scene id lookup, a null list from the DAO becomes an empty list.
        if (strings == null) {
            return Collections.emptyList();
        }
        return strings;
    }

    @Override
    public void clear() {
        int clearResult = triggerSceneRelationDao.clearAll();
        LogUtil.info("TriggerSceneRelationCacheImpl", "clear, result=" + clearResult);
    }
}
