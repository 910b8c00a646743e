/*
 * Declares the Room queries over the triggerRecord table. Room generates their implementation.
 */
package com.hihonor.smartiot.data.scenes.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.hihonor.smartiot.data.scenes.database.po.TriggerRecordPo;

import java.util.List;

/**
 * Trigger records, one row per published trigger.
 */
@Dao
public interface TriggerRecordDao {
    @Query("delete from triggerRecord")
    int deleteAll();

    /**
     * The bound is inclusive: a record with timestamp equal to beginTime is counted.
     */
    @Query("select count(1) from triggerRecord where triggerType = :triggerType and timestamp >= :beginTime")
    int countByTypeSince(String triggerType, long beginTime);

    /**
     * Returns the new row ids in the same order as the given records.
     */
    @Insert
    List<Long> insert(List<TriggerRecordPo> records);

    @Query("select * from triggerRecord where triggerType = :triggerType")
    List<TriggerRecordPo> findByTriggerType(String triggerType);

    /**
     * Returns the number of records whose status changed; 0 when no row has that key.
     */
    @Query("update triggerRecord set status = :status where triggerKey = :triggerKey")
    int updateStatusByTriggerKey(String triggerKey, int status);
}
