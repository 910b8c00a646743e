/*
 * Gives the process one shared ResourceListDaoWrapper over the Room ResourceListDao. Each call
 * delegates to the DAO, catches any exception and logs it. The fallback results are 0 deleted
 * rows, null for the query and -1 for the insert.
 */
package com.hihonor.smartiot.data.resource.database.wrapper;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.resource.database.ResourceDatabase;
import com.hihonor.smartiot.data.resource.database.ResourceListDao;
import com.hihonor.smartiot.data.resource.database.po.ResourceListPo;

/**
 * Process-wide access to the resource list DAO. Like ConfigResourceDaoWrapper, every method logs
 * and swallows exceptions, so a failure returns the same value as finding nothing.
 */
public class ResourceListDaoWrapper {

    public final ResourceListDao resourceListDao;

    public ResourceListDaoWrapper() {
        // The DAO is fetched from the database singleton once, when the wrapper is constructed.
        resourceListDao = ResourceDatabase.getInstance().resourceListDao();
    }

    public static ResourceListDaoWrapper getInstance() {
        return ResourceListDaoWrapperHolder.INSTANCE;
    }

    public int deleteAll() {
        try {
            return resourceListDao.deleteAll();
        } catch (Exception e) {
            LogUtil.warn("ResourceListDaoWrapper", "deleteAll exception:" + e.getMessage());
            // Zero is also the result for an empty table, so callers cannot tell a failure from
            // having nothing to delete.
            return 0;
        }
    }

    public ResourceListPo query(String id) {
        try {
            return resourceListDao.query(id);
        } catch (Exception e) {
            LogUtil.warn("ResourceListDaoWrapper", "query exception:" + e.getMessage());
            return null;
        }
    }

    public long insert(ResourceListPo po) {
        try {
            return resourceListDao.insert(po);
        } catch (Exception e) {
            LogUtil.warn("ResourceListDaoWrapper", "insert exception:" + e.getMessage());
            // SQLite row ids are positive, so -1 marks a failed insert.
            return -1;
        }
    }

    /**
     * INSTANCE is created when this holder class is first initialized. The JVM runs that
     * initialization once, even with concurrent getInstance calls.
     */
    public static class ResourceListDaoWrapperHolder {
        public static final ResourceListDaoWrapper INSTANCE = new ResourceListDaoWrapper();
    }
}
