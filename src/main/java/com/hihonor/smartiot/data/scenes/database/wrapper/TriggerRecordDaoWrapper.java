/*
 * Shared wrapper around the trigger record DAO from SceneDatabase. Its methods delete, count,
 * insert, query and update records by forwarding each call to the DAO. Every call is wrapped in a
 * try block that logs only the exception message at warn level. The wrapper then returns 0 for the
 * int-returning calls, or an immutable empty list for the list-returning ones.
 */
package com.hihonor.smartiot.data.scenes.database.wrapper;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.scenes.database.SceneDatabase;
import com.hihonor.smartiot.data.scenes.database.TriggerRecordDao;
import com.hihonor.smartiot.data.scenes.database.po.TriggerRecordPo;

import java.util.Collections;
import java.util.List;

public class TriggerRecordDaoWrapper {

    public final TriggerRecordDao dao = SceneDatabase.getInstance().triggerRecordDao();

    public static class TriggerRecordDaoWrapperHolder {
        public static final TriggerRecordDaoWrapper INSTANCE = new TriggerRecordDaoWrapper();

        public static TriggerRecordDaoWrapper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the holder's INSTANCE, created the first time the JVM initializes the holder class.
     */
    public static TriggerRecordDaoWrapper getInstance(){
        return TriggerRecordDaoWrapperHolder.getInstance();
    }

    /**
     * 0 is both a possible DAO result and the failure value.
     */
    public int deleteAll() {
        try {
            return this.dao.deleteAll();
        } catch (Exception e) {
            LogUtil.warn("TriggerRecordDaoWrapper", "deleteAll exception:" + e.getMessage());
            return 0;
        }
    }

    /**
     * triggerType and beginTime go to countByTypeSince unchanged. For example, if that call
     * throws, this method logs "getCountByTriggerType exception:" plus the message and returns 0.
     */
    public int getCountByTriggerType(String triggerType, long beginTime) {
        try {
            return this.dao.countByTypeSince(triggerType, beginTime);
        } catch (Exception e) {
            LogUtil.warn("TriggerRecordDaoWrapper", "getCountByTriggerType exception:" + e.getMessage());
            return 0;
        }
    }

    /**
     * The records list goes to the DAO's insert as passed, and a failure returns an immutable
     * empty list.
     */
    public List<Long> insertAll(List<TriggerRecordPo> records) {
        try {
            return this.dao.insert(records);
        } catch (Exception e) {
            LogUtil.warn("TriggerRecordDaoWrapper", "insert exception:" + e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * Failure yields an immutable empty list.
     */
    public List<TriggerRecordPo> queryByTriggerType(String triggerType) {
        try {
            return this.dao.findByTriggerType(triggerType);
        } catch (Exception e) {
            LogUtil.warn("TriggerRecordDaoWrapper", "queryByTriggerType exception:" + e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * 更新触发记录的状态
     *
     * @param triggerKey 需要更新的triggerKey
     * @param status     状态
     */
    public int updateTriggerRecordStatus(String triggerKey, int status) {
        // Returns the DAO's update result, or 0 if it threw, so 0 alone does not show whether the
        // update failed.
        try {
            return this.dao.updateStatusByTriggerKey(triggerKey, status);
        } catch (Exception e) {
            LogUtil.warn("TriggerRecordDaoWrapper", "updateTriggerRecordStatus exception:" + e.getMessage());
            return 0;
        }
    }
}
