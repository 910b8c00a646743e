/*
 * Room DAO for the deviceInfo table, offering a bulk delete, a replacing bulk insert, and lookups
 * by deviceId or by a list of prdIdAndDevId values.
 */
package com.hihonor.smartiot.data.device.databese;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.hihonor.smartiot.data.device.databese.po.DeviceInfoPo;

import java.util.List;

@Dao
public interface DeviceDao {
    @Query("DELETE FROM deviceInfo")
    int deleteAll();

    @Insert(onConflict = REPLACE)
    public List<Long> insert(List<DeviceInfoPo> deviceInfoPoList);

    @Query("SELECT * FROM deviceInfo WHERE deviceId = :deviceId ")
    public DeviceInfoPo query(String deviceId);

    @Query("SELECT * FROM deviceInfo WHERE prdIdAndDevId IN (:prdIdDevId)")
    public List<DeviceInfoPo> queryByPrdId(List<String> prdIdDevId);

    /**
     * Reads at most one row of any kind, giving null when the table is empty.
     */
    @Query("SELECT * FROM deviceInfo LIMIT 1")
    public DeviceInfoPo verifyDatabase();
}
