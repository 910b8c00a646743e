/*
 * Shared wrapper around the trigger-action relation DAO from SceneDatabase. Each method forwards
 * straight to the DAO inside a try block. A thrown Exception is logged with its message under this
 * class's tag and replaced by a fallback: 0 for clear and delete, -1 for insert, and an immutable
 * empty list for the lookup. Callers therefore get a value instead of the exception.
 */
package com.hihonor.smartiot.data.scenes.database.wrapper;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.scenes.database.SceneDatabase;
import com.hihonor.smartiot.data.scenes.database.TriggerActionRelationDao;
import com.hihonor.smartiot.data.scenes.database.po.TriggerActionRelationPo;

import java.util.Collections;
import java.util.List;

public class TriggerActionRelationDaoWrapper {

    public final TriggerActionRelationDao dao = SceneDatabase.getInstance().triggerActionRelationDao();

    public static class TriggerActionRelationDaoWrapperHolder {
        public static final TriggerActionRelationDaoWrapper INSTANCE = new TriggerActionRelationDaoWrapper();

        public static TriggerActionRelationDaoWrapper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the holder's INSTANCE, which the JVM builds once on first initialization of the
     * holder class.
     */
    public static TriggerActionRelationDaoWrapper getInstance(){
        return TriggerActionRelationDaoWrapper.TriggerActionRelationDaoWrapperHolder.getInstance();
    }

    /**
     * 0 may be the DAO's own result or the failure value.
     */
    public int clearAll() {
        try {
            return this.dao.clear();
        } catch (Exception e) {
            LogUtil.warn("TriggerActionRelationDaoWrapper", "clear exception:" + e.getMessage());
            return 0;
        }
    }

    /**
     * 0 may come from the DAO or from a caught exception; only the log tells which.
     */
    public int deleteByTriggerId(String triggerId) {
        try {
            return this.dao.deleteByTriggerId(triggerId);
        } catch (Exception e) {
            LogUtil.warn("TriggerActionRelationDaoWrapper", "deleteByTriggerId exception:" + e.getMessage());
            return 0;
        }
    }

    /**
     * -1 means the DAO call threw; otherwise the value comes straight from insert.
     */
    public long insert(TriggerActionRelationPo triggerActionRelationPo) {
        try {
            return this.dao.insert(triggerActionRelationPo);
        } catch (Exception e) {
            LogUtil.warn("TriggerActionRelationDaoWrapper", "insert exception:" + e.getMessage());
            return -1;
        }
    }

    /**
     * Returns the strings from getActionsByTriggerId for this trigger id; an exception gives an
     * immutable empty list.
     */
    public List<String> queryByTriggerId(String triggerId) {
        try {
            return this.dao.getActionsByTriggerId(triggerId);
        } catch (Exception e) {
            LogUtil.warn("TriggerActionRelationDaoWrapper", "queryByTriggerId exception:" + e.getMessage());
            return Collections.emptyList();
        }
    }
}
