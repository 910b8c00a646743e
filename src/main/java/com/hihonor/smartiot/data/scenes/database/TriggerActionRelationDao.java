/*
 * Declares Room queries over triggerActionRelation, where each row pairs a trigger id with one
 * action string and the pair together is the primary key.
 */
package com.hihonor.smartiot.data.scenes.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hihonor.smartiot.data.scenes.database.po.TriggerActionRelationPo;

import java.util.List;

@Dao
public interface TriggerActionRelationDao {
    @Query("select action from triggerActionRelation where triggerId = :triggerId")
    List<String> getActionsByTriggerId(String triggerId);

    /**
     * REPLACE overwrites an existing row with the same (triggerId, action) pair instead of
     * failing, so inserting a duplicate does not throw.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(TriggerActionRelationPo actionRelation);

    /**
     * Returns 0 when the trigger has no stored actions.
     */
    @Query("select count(1) from triggerActionRelation where triggerId = :triggerId")
    int countByTriggerId(String triggerId);

    @Query("delete from triggerActionRelation where triggerId = :triggerId")
    int deleteByTriggerId(String triggerId);

    @Query("delete from triggerActionRelation")
    int clear();
}
