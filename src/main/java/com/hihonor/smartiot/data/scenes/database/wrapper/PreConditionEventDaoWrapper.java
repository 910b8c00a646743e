/*
 * Shared wrapper that forwards each call to the pre-condition event DAO from SceneDatabase. It
 * catches any Exception, logs only its message under this class's tag, and returns a fallback: 0
 * for calls that return a count, -1 for insert, and an immutable empty list for the query.
 */
package com.hihonor.smartiot.data.scenes.database.wrapper;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.scenes.database.PreConditionEventDao;
import com.hihonor.smartiot.data.scenes.database.SceneDatabase;
import com.hihonor.smartiot.data.scenes.database.po.PreConditionEventPo;

import java.util.Collections;
import java.util.List;

public class PreConditionEventDaoWrapper {

    public final PreConditionEventDao dao = SceneDatabase.getInstance().preConditionEventDao();

    public static class PreConditionEventDaoWrapperHolder {
        public static final PreConditionEventDaoWrapper INSTANCE = new PreConditionEventDaoWrapper();

        public static PreConditionEventDaoWrapper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the holder's INSTANCE, created once when the JVM first initializes the holder class.
     */
    public static PreConditionEventDaoWrapper getInstance(){
        return PreConditionEventDaoWrapperHolder.getInstance();
    }

    /**
     * 0 can come from the DAO itself or from a caught exception, and only the warn log tells the
     * two apart.
     */
    public int clearAll() {
        try {
            return this.dao.clear();
        } catch (Exception e) {
            LogUtil.warn("PreConditionEventDaoWrapper", "queryAll exception:" + e.getMessage());
            return 0;
        }
    }

    /**
     * sceneId is passed to the DAO unchanged, and on failure the result is 0.
     */
    public int deleteBySceneId(String sceneId) {
        try {
            return this.dao.deleteBySceneId(sceneId);
        } catch (Exception e) {
            LogUtil.warn("PreConditionEventDaoWrapper", "deleteBySceneId exception:" + e.getMessage());
            return 0;
        }
    }

    /**
     * -1 marks a failure here; any other value is whatever insertEvent returned.
     */
    public long insert(PreConditionEventPo preConditionEventPo) {
        try {
            return this.dao.insertEvent(preConditionEventPo);
        } catch (Exception e) {
            LogUtil.warn("PreConditionEventDaoWrapper", "insert exception:" + e.getMessage());
            return -1;
        }
    }

    /**
     * triggerType is passed to findByEventType as given; the fallback list is immutable, so
     * callers must not add to it.
     */
    public List<PreConditionEventPo> queryByTriggerType(String triggerType) {
        try {
            return this.dao.findByEventType(triggerType);
        } catch (Exception e) {
            LogUtil.warn("PreConditionEventDaoWrapper", "queryByTriggerType exception:" + e.getMessage());
            return Collections.emptyList();
        }
    }
}
