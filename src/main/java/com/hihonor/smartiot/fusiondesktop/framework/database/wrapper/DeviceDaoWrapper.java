/*
 * Exposes a subset of DeviceDao calls through one shared instance and turns any exception from the
 * database into a logged error plus a fallback value. The DAO is fetched once, from
 * FusionDesktopDatabase.getInstance(), when the instance is built; after that each method is a
 * single DAO call wrapped in try/catch.
 */
package com.hihonor.smartiot.fusiondesktop.framework.database.wrapper;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.fusiondesktop.framework.database.FusionDesktopDatabase;
import com.hihonor.smartiot.fusiondesktop.framework.database.device.DeviceDao;
import com.hihonor.smartiot.fusiondesktop.framework.database.device.DeviceInfoPo;

/**
 * 设备信息数据库操作包装类
 */
public class DeviceDaoWrapper {
    private static final String TAG = "DeviceDaoWrapper";
    /**
     * Public, so callers can reach methods the wrapper does not cover, but calls made directly on
     * it get no catch and no fallback.
     */
    public final DeviceDao dao;

    public DeviceDaoWrapper() {
        this.dao = FusionDesktopDatabase.getInstance().deviceDao();
    }

    // 单例
    public static DeviceDaoWrapper getInstance() {
        // Delegates to the holder class, whose static field is created when that class is first
        // initialized, which this call triggers.
        return DeviceDaoWrapper.DeviceDaoWrapperHolder.getInstance();
    }

    /**
     * 删除所有的数据
     *
     * @return 整型值
     */
    public int deleteAll() {
        // Returns the number of rows Room deleted; a failure also yields 0, so a result of 0
        // cannot tell an empty table from an error.
        try {
            int count = this.dao.deleteAll();
            return count;
        } catch (Exception e) {
            LogUtil.error(TAG, "deleteAll exception:" + e.getMessage());
            return 0;
        }
    }

    /**
     * 插入设备信息
     *
     * @param deviceInfo 设备信息
     * @return 整型值
     */
    public long insert(DeviceInfoPo deviceInfo) {
        // On success returns the row id Room reports for the REPLACE insert; -1 marks a caught
        // exception.
        try {
            return this.dao.insert(deviceInfo);
        } catch (Exception e) {
            LogUtil.error(TAG, "insert exception:" + e.getMessage());
            return -1L;
        }
    }

    /**
     * 通过设备id查询设备信息
     *
     * @param devId 设备id
     * @return 设备信息
     */
    public DeviceInfoPo query(String devId) {
        // null means either that no row has this deviceId or that the query threw; only the log
        // tells the two apart.
        try {
            return this.dao.query(devId);
        } catch (Exception e) {
            LogUtil.error(TAG, "query exception:" + e.getMessage());
            return null;
        }
    }

    /**
     * 通过节点id查询设备信息
     *
     * @param nodeId 节点id
     * @return 设备信息
     */
    public DeviceInfoPo queryByNodeId(String nodeId) {
        try {
            return this.dao.queryByNodeId(nodeId);
        } catch (Exception e) {
            LogUtil.error(TAG, "queryByPrdId exception:" + e.getMessage());
            return null;
        }
    }

    public static class DeviceDaoWrapperHolder {
        public static final DeviceDaoWrapper instance = new DeviceDaoWrapper();

        public static DeviceDaoWrapper getInstance() {
            return DeviceDaoWrapper.DeviceDaoWrapperHolder.instance;
        }
    }
}
