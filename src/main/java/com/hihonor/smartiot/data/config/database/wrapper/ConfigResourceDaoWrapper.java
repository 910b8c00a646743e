/*
 * Gives app code one shared access point to the config resource table, using the DAO taken from
 * the ResourceDatabase singleton when the wrapper is built. Every query and update passes straight
 * through to ConfigResourceDao and catches any exception. On failure it logs the message and
 * returns a neutral value: 0 for counts and times, an empty list for inserts, and null for a
 * single record. Callers never see database exceptions, so they must treat those fallback values
 * as possible failures.
 */
package com.hihonor.smartiot.data.config.database.wrapper;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.config.database.ConfigResourceDao;
import com.hihonor.smartiot.data.config.database.po.ConfigResourcePo;
import com.hihonor.smartiot.data.resource.database.ResourceDatabase;

import java.util.Collections;
import java.util.List;

public class ConfigResourceDaoWrapper {

    /**
     * Obtained once in the constructor, and every method below shares this DAO.
     */
    public final ConfigResourceDao configDao;

    public ConfigResourceDaoWrapper() {
        configDao = ResourceDatabase.getInstance().configResourceDao();
    }

    /**
     * The holder class is initialized, and the instance built, on the first call here; JVM class
     * initialization makes that happen only once, even under concurrent calls.
     */
    public static ConfigResourceDaoWrapper getInstance() {
        return ConfigResourceDaoWrapperHolder.getInstance();
    }

    public int deleteAll() {
        try{
            return configDao.deleteAll();
        }catch (Exception e){
            LogUtil.error("CardContentDaoWrapper","deleteAll exception:"+e.getMessage());
            return 0;
        }
    }

    public List<Long> insert(List<ConfigResourcePo> configResourcePos) {
        try{
            return configDao.insert(configResourcePos);
        }catch (Exception e){
            LogUtil.error("CardContentDaoWrapper","insert exception:"+e.getMessage());
            // Returns an empty list rather than null, so callers can iterate the result without a
            // null check.
            return Collections.emptyList();
        }
    }

    public long queryNextSyncTime(String configId) {
        try{
            return configDao.getNextSyncTime(configId);
        }catch (Exception e){
            LogUtil.error("CardContentDaoWrapper","queryConfigNextSyncTime exception:"+e.getMessage());
            // A failed read returns 0, which looks the same as a stored time of 0.
            return 0;
        }
    }

    public ConfigResourcePo queryConfigResource(String configId) {
        try{
            return configDao.findByConfigId(configId);
        }catch (Exception e){
            LogUtil.error("CardContentDaoWrapper","queryConfigResource exception:"+e.getMessage());
            return null;
        }
    }

    public long querySyncTimePeriod(String configId) {
        try{
            return configDao.getTime(configId);
        }catch (Exception e){
            LogUtil.error("CardContentDaoWrapper","queryConfigSyncTimePeriod exception:"+e.getMessage());
            return 0;
        }
    }

    public int updateRegisterStatus(String configId, int status) {
        try{
            return configDao.updateRegisterStatus(configId,status);
        }catch (Exception e){
            LogUtil.error("CardContentDaoWrapper","updateRegisterStatus exception:"+e.getMessage());
            return 0;
        }
    }

    public int updateSyncTime(String configId, long syncTime, long nextSyncTime) {
        try{
            return configDao.updateSyncTimes(configId,syncTime,nextSyncTime);
        }catch (Exception e){
            LogUtil.error("CardContentDaoWrapper","updateSyncTime exception:"+e.getMessage());
            return 0;
        }
    }

    public static class ConfigResourceDaoWrapperHolder {
        public static final ConfigResourceDaoWrapper instance = new ConfigResourceDaoWrapper();

        public static ConfigResourceDaoWrapper getInstance() {
            return instance;
        }
    }
}
