/*
 * Room DAO for the cardRecord table. insertRecord replaces any row it conflicts with, deleteAll
 * removes only expired rows, and the queries select records by uniId with a type excluded or
 * matched, or by a list of internalIds.
 */
package com.hihonor.smartiot.data.display;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * 操作感知卡片表
 */
@Dao
public interface CardRecordDao {
    /**
     * 保存感知卡片信息
     *
     * @param record 感知卡片信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertRecord(CardRecordPo record);

    /**
     * strftime('%s','now') gives epoch seconds, and multiplying by 1000 compares validTime as
     * milliseconds. For example, at 1,700,000,000 s every row with validTime <= 1,700,000,000,000
     * is deleted. Returns the count removed.
     */
    @Query("delete  from cardRecord where validTime <= strftime('%s', 'now') * 1000 ")
    int deleteAll();

    @Query("SELECT * FROM cardRecord WHERE uniId = :uniId AND type != :type AND validTime > :validTime")
    List<CardRecordPo> queryRecords(String uniId, String type, long validTime);

    /**
     * IS '' matches rows whose internalId is the empty string; rows with a NULL internalId are not
     * returned.
     */
    @Query("SELECT * FROM cardRecord WHERE uniId = :uniId AND type != :type  AND  internalId is '' ")
    List<CardRecordPo> queryRecordList(String uniId, String type);

    @Query("SELECT * FROM cardRecord WHERE uniId = :uniId AND type = :type")
    CardRecordPo findRecord(String uniId, String type);

    @Query("SELECT * FROM cardRecord WHERE internalId IN (:internalIds)")
    List<CardRecordPo> queryByIds(List<String> internalIds);

    @Query("SELECT * FROM cardRecord WHERE internalId IN (:internalIds) AND type != :type")
    List<CardRecordPo> queryByIdsAndType(List<String> internalIds, String type);

}
