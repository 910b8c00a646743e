/*
 * Puts a catch-all guard around the device info DAO of the shared DeviceDatabase. Each call is
 * passed straight to the DAO, and on any exception the wrapper logs a warning and returns 0, an
 * immutable empty list or null. One lazily built instance is handed out by getInstance through a
 * holder class.
 */
package com.hihonor.smartiot.data.device.databese.wrapper;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.device.databese.DeviceDao;
import com.hihonor.smartiot.data.device.databese.DeviceDatabase;
import com.hihonor.smartiot.data.device.databese.po.DeviceInfoPo;

import java.util.Collections;
import java.util.List;

/**
 * devicedao wrapper，捕获数据库操作异常
 */
public class DeviceDaoWrapper {
    /**
     * Taken from the DeviceDatabase singleton once, when the wrapper is built, and shared by all
     * methods.
     */
    public final DeviceDao dao;

    public DeviceDaoWrapper() {
        this.dao = DeviceDatabase.getInstance().deviceDao();
    }

    /**
     * INSTANCE is created when this class is first initialized, which the JVM does once, on the
     * first getInstance call.
     */
    public static class DeviceDaoWrapperHolder {
        public static final DeviceDaoWrapper INSTANCE = new DeviceDaoWrapper();

        public static DeviceDaoWrapper getInstance() {
            return INSTANCE;
        }
    }

    public static DeviceDaoWrapper getInstance() {
        return DeviceDaoWrapperHolder.getInstance();
    }

    /**
     * delete all device
     *
     * @return number of deleted rows, 0 on exception
     */
    public int deleteAll() {
        try {
            return dao.deleteAll();
        } catch (Exception ex) {
            LogUtil.warn("DeviceDaoWrapper", "deleteAll exception:" + ex.getMessage());
            // 0 here cannot be told apart from deleting from an already empty table.
            return 0;
        }
    }

    /**
     * insert device
     *
     * @param deviceInfoPos device info
     * @return list of id
     */
    public List<Long> insert(List<DeviceInfoPo> deviceInfoPos) {
        try {
            return dao.insert(deviceInfoPos);
        } catch (Exception ex) {
            LogUtil.warn("DeviceDaoWrapper", "insert exception:" + ex.getMessage());
            // An empty list means either that the insert failed or that the input list was empty;
            // it is immutable either way.
            return Collections.emptyList();
        }
    }

    /**
     * query device
     *
     * @param devId device id
     * @return deviceInfoPo
     */
    public DeviceInfoPo query(String devId) {
        try {
            return dao.query(devId);
        } catch (Exception ex) {
            LogUtil.warn("DeviceDaoWrapper", "query exception:" + ex.getMessage());
            // Null stands for a failed query, so callers must null-check the result before using
            // it.
            return null;
        }
    }

    /**
     * query device list
     *
     * @param prdIds product ids
     * @return list of deviceInfoPo
     */
    public List<DeviceInfoPo> queryByPrdId(List<String> prdIds) {
        try {
            return dao.queryByPrdId(prdIds);
        } catch (Exception ex) {
            LogUtil.warn("DeviceDaoWrapper", "queryByPrdId exception:" + ex.getMessage());
            // Failure and "no devices for these product ids" both come back as an immutable empty
            // list.
            return Collections.emptyList();
        }
    }
}
