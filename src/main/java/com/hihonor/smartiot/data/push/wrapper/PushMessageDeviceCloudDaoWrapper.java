/*
 * Gives push-message storage calls that never throw: every exception from the DAO is logged as a
 * warning and turned into a fallback value (-1, null or an empty list). A single shared wrapper
 * lives in a nested holder class, which is initialised the first time getInstance reaches it. The
 * DAO is taken from PushDatabase once, when that instance is built, and each method forwards one
 * call to it.
 */
package com.hihonor.smartiot.data.push.wrapper;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.push.PushDatabase;
import com.hihonor.smartiot.data.push.PushMessageDeviceCloudDao;
import com.hihonor.smartiot.data.push.po.PushMessageDeviceCloudPo;

import java.util.Collections;
import java.util.List;

/**
 * 消息数据更新及查询接口
 */
public class PushMessageDeviceCloudDaoWrapper {
    private static final String TAG = "PushMessageDeviceCloudDaoWrapper";

    public static class PushMessageDeviceCloudDaoWrapperHolder {
        /**
         * Created when the holder class is first loaded, so the JVM's class-initialisation
         * guarantees give one instance without explicit locking.
         */
        public static final PushMessageDeviceCloudDaoWrapper INSTANCE = new PushMessageDeviceCloudDaoWrapper();

        public static PushMessageDeviceCloudDaoWrapper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Resolved once during construction, so PushDatabase must be usable by the first getInstance
     * call; an exception here is not caught by the fallbacks below.
     */
    public final PushMessageDeviceCloudDao dao = PushDatabase.getInstance().getPushMessageDeviceCloudDao();

    /**
     * 获取唯一实例
     *
     * @return 实例
     */
    public static PushMessageDeviceCloudDaoWrapper getInstance() {
        return PushMessageDeviceCloudDaoWrapperHolder.getInstance();
    }

    /**
     * insert
     *
     * @param pushMessageDeviceCloudPo pushMessageDeviceCloudPo
     * @return long
     */
    public long insert(PushMessageDeviceCloudPo pushMessageDeviceCloudPo) {
        try {
            return dao.insert(pushMessageDeviceCloudPo);
        } catch (Exception e) {
            LogUtil.warn(TAG, "insert exception:" + e.getMessage());
            // -1 is the failure marker; callers must check for it before treating the result as a
            // row id.
            return -1;
        }
    }

    /**
     * query by notifyId
     *
     * @param notifyId 消息id
     * @return PushMessageDeviceCloudPo
     */
    public PushMessageDeviceCloudPo query(String notifyId) {
        try {
            return dao.query(notifyId);
        } catch (Exception e) {
            LogUtil.warn(TAG, "query exception:" + e.getMessage());
            // Callers must null-check the result, since a failed query also yields null.
            return null;
        }
    }

    /**
     * 根据加载数量获取最近的消息列表
     *
     * @param loadSize 加载数量
     * @return List<PushMessageDeviceCloudPo>
     */
    public List<PushMessageDeviceCloudPo> queryLastMessage(int loadSize) {
        try {
            return dao.queryRecent(loadSize);
        } catch (Exception e) {
            LogUtil.warn(TAG, "queryLastMessage exception:" + e.getMessage());
            // Collections.emptyList() is immutable, so callers must not add to the list returned
            // on failure.
            return Collections.emptyList();
        }
    }

}
