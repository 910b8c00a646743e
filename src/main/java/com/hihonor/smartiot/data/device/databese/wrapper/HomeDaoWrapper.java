/*
 * Guards the home DAO of the shared DeviceDatabase: deletes, inserts and queries are passed
 * straight to it, and any exception is logged as a warning and turned into 0 or an immutable empty
 * list. getInstance returns one instance, built when its holder class is first initialized.
 */
package com.hihonor.smartiot.data.device.databese.wrapper;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.device.databese.DeviceDatabase;
import com.hihonor.smartiot.data.device.databese.HomeDao;
import com.hihonor.smartiot.data.device.databese.po.HomeInfoPo;

import java.util.Collections;
import java.util.List;

/**
 * home dao的wrapper，捕获数据库操作异常
 */
public class HomeDaoWrapper {
    /**
     * Obtained from the DeviceDatabase singleton in the constructor and used by every method.
     */
    public final HomeDao dao;

    public HomeDaoWrapper() {
        this.dao = DeviceDatabase.getInstance().homeDao();
    }

    /**
     * The JVM runs this holder's initialization once, on first access, so every caller gets the
     * same INSTANCE.
     */
    public static class HomeDaoWrapperHolder {
        public static final HomeDaoWrapper INSTANCE = new HomeDaoWrapper();

        public static HomeDaoWrapper getInstance() {
            return INSTANCE;
        }
    }

    public static HomeDaoWrapper getInstance() {
        return HomeDaoWrapperHolder.getInstance();
    }

    /**
     * 删除所有数据
     *
     * @return 删除的记录数，异常时返回0
     */
    public int deleteAll() {
        try {
            return dao.deleteAll();
        } catch (Exception ex) {
            LogUtil.warn("HomeDaoWrapper", "queryAll exception:" + ex.getMessage());
            // Returns 0 both for a failed delete and for a delete that removed nothing.
            return 0;
        }
    }

    /**
     * 持久化home数据
     *
     * @param homeInfoPos 要持久化的房屋数据
     */
    public List<Long> insert(List<HomeInfoPo> homeInfoPos) {
        try {
            return dao.insert(homeInfoPos);
        } catch (Exception ex) {
            LogUtil.warn("HomeDaoWrapper", "insert exception:" + ex.getMessage());
            // Callers cannot distinguish a failed insert from an empty input, since both give an
            // immutable empty list.
            return Collections.emptyList();
        }
    }

    /**
     * 获取所有的HomeInfoPo
     *
     * @return HomeInfoPo list
     */
    public List<HomeInfoPo> queryAll() {
        try {
            return dao.queryAll();
        } catch (Exception ex) {
            LogUtil.warn("HomeDaoWrapper", "queryAll exception:" + ex.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * 获取默认家
     *
     * @param time time
     * @return home info
     */
    public List<HomeInfoPo> queryByDefaultHome(String time) {
        try {
            // The time string reaches the DAO unchanged; how it picks the default home is decided
            // by the DAO query.
            return dao.queryByDefaultHome(time);
        } catch (Exception ex) {
            LogUtil.warn("HomeDaoWrapper", "queryByDefaultHome exception:" + ex.getMessage());
            return Collections.emptyList();
        }
    }
}
