/*
 * Persists trigger-to-action relations through a shared DAO wrapper singleton and turns the DAO's
 * raw results into booleans or non-null lists.
 */
package com.hihonor.smartiot.data.scenes.repo;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.scenes.database.po.TriggerActionRelationPo;
import com.hihonor.smartiot.data.scenes.database.wrapper.TriggerActionRelationDaoWrapper;
import com.hihonor.smartiot.domain.scenes.repository.TriggerActionRelationCache;

import java.util.Collections;
import java.util.List;

/**
 * Stores trigger-to-action relations, each as a trigger key paired with an action JSON.
 */
public class TriggerActionRelationCacheImpl implements TriggerActionRelationCache {
    public final TriggerActionRelationDaoWrapper triggerActionRelationDao
            = TriggerActionRelationDaoWrapper.getInstance();

    @Override
    public boolean saveRelation(String triggerKey, String action) {
        long insertResult = triggerActionRelationDao.insert(
                new TriggerActionRelationPo(triggerKey, action));
        // An insert id of -1 signals failure; any other id counts as saved.
        return insertResult != -1;
    }

    @Override
    public List<String> getActions(String triggerKey) {
        List<String> stringList = triggerActionRelationDao.queryByTriggerId(triggerKey);
        if (stringList == null) {
            // A null query result becomes an empty list, so callers can iterate without a null
            // check.
            return Collections.emptyList();
        }
        return stringList;
    }

    @Override
    public boolean removeTriggerRelation(String triggerKey) {
        int deleteResult = triggerActionRelationDao.deleteByTriggerId(triggerKey);
        // The DAO returns how many rows it deleted, so false means the trigger had no relations.
        return deleteResult != 0;
    }

    @Override
    public void clear() {
        int clearResult = triggerActionRelationDao.clearAll();
        LogUtil.info("TriggerActionRelationCacheImpl", "clear, result=" + clearResult);
    }
}
