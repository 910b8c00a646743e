/*
 * Room DAO for the deviceControlRecord table, offering a bulk delete, a bulk insert and a lookup
 * by a list of control codes.
 */
package com.hihonor.smartiot.data.device.databese;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.hihonor.smartiot.data.device.databese.po.DeviceControlRecordPo;

import java.util.List;

@Dao
public interface DeviceControlRecordDao {
    @Query("DELETE FROM deviceControlRecord")
    int deleteAll();

    /**
     * A row whose primary key already exists is replaced; returns one row id per inserted record.
     */
    @Insert(onConflict = REPLACE)
    public List<Long> insert(List<DeviceControlRecordPo> recordPoList);

    @Query("SELECT * FROM deviceControlRecord WHERE controlCode IN (:prdIdDevId)")
    public List<DeviceControlRecordPo> query(List<String> prdIdDevId);

}
