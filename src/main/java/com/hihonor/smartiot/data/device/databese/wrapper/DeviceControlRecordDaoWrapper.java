/*
 * Wraps the device control record DAO from the shared DeviceDatabase so that each insert, query
 * and delete catches any exception, logs a warning and returns a neutral value (0 or an immutable
 * empty list) instead of throwing. One instance is reached through getInstance, which defers to a
 * holder class.
 */
package com.hihonor.smartiot.data.device.databese.wrapper;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.device.databese.DeviceControlRecordDao;
import com.hihonor.smartiot.data.device.databese.DeviceDatabase;
import com.hihonor.smartiot.data.device.databese.po.DeviceControlRecordPo;

import java.util.Collections;
import java.util.List;

/**
 * 设备控制记录dao wrapper，捕获数据库操作异常
 */
public class DeviceControlRecordDaoWrapper {
    /**
     * Fetched from the DeviceDatabase singleton once, in the constructor; every method delegates
     * to this same DAO.
     */
    public final DeviceControlRecordDao dao;

    public DeviceControlRecordDaoWrapper() {
        this.dao = DeviceDatabase.getInstance().deviceControlRecordDao();
    }

    /**
     * The JVM initializes this holder, and so builds INSTANCE, the first time getInstance touches
     * it, and runs class initialization only once even with concurrent callers.
     */
    public static class DeviceControlRecordDaoWrapperHolder {
        public static final DeviceControlRecordDaoWrapper INSTANCE = new DeviceControlRecordDaoWrapper();

        public static DeviceControlRecordDaoWrapper getInstance() {
            return INSTANCE;
        }
    }

    public static DeviceControlRecordDaoWrapper getInstance() {
        return DeviceControlRecordDaoWrapperHolder.getInstance();
    }

    /**
     * 删除所有控制记录
     *
     * @return 删除的记录数，异常时返回0
     */
    public int deleteAllRecord() {
        try {
            return dao.deleteAll();
        } catch (Exception ex) {
            LogUtil.warn("DeviceControlRecordDaoWrapper", "deleteAllRecord exception:" + ex.getMessage());
            // A failure looks the same to callers as deleting nothing, since both yield 0.
            return 0;
        }
    }

    /**
     * 插入部分设备控制记录
     *
     * @param deviceControlRecordPos list of dev control record
     * @return record
     */
    public List<Long> insertRecords(List<DeviceControlRecordPo> deviceControlRecordPos) {
        try {
            return dao.insert(deviceControlRecordPos);
        } catch (Exception ex) {
            LogUtil.warn("DeviceControlRecordDaoWrapper", "insert exception:" + ex.getMessage());
            // The empty list is immutable, so callers must not add to the result after a failed
            // insert.
            return Collections.emptyList();
        }
    }

    /**
     * 查询部分设备控制记录
     *
     * @param devIds list of devId
     * @return record
     */
    public List<DeviceControlRecordPo> queryRecords(List<String> devIds) {
        try {
            return dao.query(devIds);
        } catch (Exception ex) {
            LogUtil.warn("DeviceControlRecordDaoWrapper", "query exception:" + ex.getMessage());
            return Collections.emptyList();
        }
    }
}
