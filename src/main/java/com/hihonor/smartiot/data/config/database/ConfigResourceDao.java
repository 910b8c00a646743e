package com.hihonor.smartiot.data.config.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hihonor.smartiot.data.config.database.po.ConfigResourcePo;

import java.util.List;

/**
 * config resource database operation interface.
 */
@Dao
public interface ConfigResourceDao {

    /**
     * find configuration by configId.
     *
     * @param configId index of configuration.
     * @return {@link ConfigResourcePo}
     */
    @Query("SELECT * FROM configResource WHERE configId = (:configId)")
    ConfigResourcePo findByConfigId(String configId);

    /**
     * insert into config resource table.
     *
     * @param configResourcePo model in layer data
     * @return a group of rowId
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(List<ConfigResourcePo> configResourcePo);

    /**
     * query sync time period in one table.
     *
     * @param configId index of configuration
     * @return sync time period
     */
    @Query("SELECT time FROM configResource WHERE configId = (:configId)")
    long getTime(String configId);

    /**
     * update register status.
     *
     * @param configId       index of configuration
     * @param registerStatus result of register
     * @return updated number of rows
     */
    @Query("UPDATE configResource SET registerStatus = (:registerStatus) "
            + " WHERE configId = (:configId)")
    int updateRegisterStatus(String configId, int registerStatus);

    /**
     * get next sync time.
     *
     * @param configId index of configuration.
     * @return next sync time.
     */
    @Query("SELECT nextSyncTime FROM configResource WHERE configId = (:configId)")
    long getNextSyncTime(String configId);

    /**
     * update sync time and new next sync time.
     * Also resets register status.
     *
     * @param configId     index of configuration
     * @param lastSyncTime this sync time.
     * @param nextSyncTime next sync time.
     * @return updated number of rows
     */
    @Query("UPDATE configResource SET nextSyncTime = (:nextSyncTime), lastSyncTime = (:lastSyncTime),"
            + " registerStatus = 0 WHERE configId = (:configId)")
    int updateSyncTimes(String configId, long lastSyncTime, long nextSyncTime);

    /**
     * delete all.
     *
     * @return update count.
     */
    @Query("DELETE FROM configResource")
    int deleteAll();
}
