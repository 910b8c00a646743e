/*
 * Room DAO over the pushMessageDeviceCloud table. It saves a message row, replacing any row on a
 * key clash, and reads rows by msgId, the newest count rows by descending id, or the first row
 * found.
 */
package com.hihonor.smartiot.data.push;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hihonor.smartiot.data.push.po.PushMessageDeviceCloudPo;

import java.util.List;

@Dao
public interface PushMessageDeviceCloudDao {
    @Query("SELECT * FROM pushMessageDeviceCloud ORDER BY id DESC LIMIT (:count)")
    List<PushMessageDeviceCloudPo> queryRecent(int count);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(PushMessageDeviceCloudPo po);

    @Query("SELECT * FROM pushMessageDeviceCloud WHERE msgId = (:msgId)")
    PushMessageDeviceCloudPo query(String msgId);

    @Query("SELECT * FROM pushMessageDeviceCloud LIMIT 0,1")
    PushMessageDeviceCloudPo verifyDatabase();
}
