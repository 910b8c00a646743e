/*
 * Shared wrapper around the trigger-scene relation DAO from SceneDatabase. Its methods clear,
 * delete, count, insert and look up relations by forwarding each call to the DAO. Any Exception is
 * caught, and its message is logged under this class's tag. The method then returns a fallback: 0
 * for clear, delete and count, -1 for insert, and an immutable empty list for the two lookups. So
 * a 0 count cannot by itself show that the query failed.
 */
package com.hihonor.smartiot.data.scenes.database.wrapper;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.scenes.database.SceneDatabase;
import com.hihonor.smartiot.data.scenes.database.TriggerSceneRelationDao;
import com.hihonor.smartiot.data.scenes.database.po.TriggerSceneRelationPo;

import java.util.Collections;
import java.util.List;

public class TriggerSceneRelationDaoWrapper {

    public final TriggerSceneRelationDao dao = SceneDatabase.getInstance().triggerSceneRelationDao();

    public static class TriggerSceneRelationDaoWrapperHolder {
        public static final TriggerSceneRelationDaoWrapper INSTANCE = new TriggerSceneRelationDaoWrapper();

        public static TriggerSceneRelationDaoWrapper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the holder's single INSTANCE, created when the JVM first initializes the holder
     * class.
     */
    public static TriggerSceneRelationDaoWrapper getInstance(){
        return TriggerSceneRelationDaoWrapper.TriggerSceneRelationDaoWrapperHolder.getInstance();
    }

    public int clearAll() {
        try {
            return this.dao.clear();
        } catch (Exception e) {
            LogUtil.warn("TriggerSceneRelationDaoWrapper", "clear exception:" + e.getMessage());
            return 0;
        }
    }

    /**
     * Forwards sceneId to deleteBySceneId and returns its result, or 0 on failure.
     */
    public int deleteBySceneId(String sceneId) {
        try {
            return this.dao.deleteBySceneId(sceneId);
        } catch (Exception e) {
            LogUtil.warn("TriggerSceneRelationDaoWrapper", "deleteBySceneId exception:" + e.getMessage());
            return 0;
        }
    }

    /**
     * Returns countByTriggerId's result for this trigger id, or 0 if the call threw.
     */
    public int getCount(String triggerId) {
        try {
            return this.dao.countByTriggerId(triggerId);
        } catch (Exception e) {
            LogUtil.warn("TriggerSceneRelationDaoWrapper", "getCount exception:" + e.getMessage());
            return 0;
        }
    }

    /**
     * 插入新项
     *
     * @return 插入结果，异常时返回-1
     */
    public long insert(TriggerSceneRelationPo relationItem) {
        try {
            return this.dao.insert(relationItem);
        } catch (Exception e) {
            LogUtil.warn("TriggerSceneRelationDaoWrapper", "insert exception:" + e.getMessage());
            return -1;
        }
    }

    /**
     * Takes no filter and returns findAllTriggerIds' list, or an immutable empty list on failure.
     */
    public List<String> queryAllTriggerIds() {
        try {
            return this.dao.findAllTriggerIds();
        } catch (Exception e) {
            LogUtil.warn("TriggerSceneRelationDaoWrapper", "queryAllTriggerId exception:" + e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * 根据触发器ID查询
     */
    public List<String> queryByTriggerId(String triggerId) {
        // Forwards to findSceneIdsByTriggerId and returns its list, or an immutable empty list if
        // it threw.
        try {
            return this.dao.findSceneIdsByTriggerId(triggerId);
        } catch (Exception e) {
            LogUtil.warn("TriggerSceneRelationDaoWrapper", "queryByTriggerId exception:" + e.getMessage());
            return Collections.emptyList();
        }
    }
}
