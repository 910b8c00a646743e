/*
 * Room data access for the triggerSceneRelation table, which links trigger keys to scene ids: a
 * scene's links are dropped by scene id, new links are inserted, and lookups go from a trigger key
 * to its scenes.
 */
package com.hihonor.smartiot.data.scenes.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hihonor.smartiot.data.scenes.database.po.TriggerSceneRelationPo;

import java.util.List;

/**
 * Trigger-to-scene relations; a trigger key is stored in the triggerId column.
 */
@Dao
public interface TriggerSceneRelationDao {
    @Query("delete from triggerSceneRelation")
    int clear();

    @Query("delete from triggerSceneRelation where sceneId = :sceneId")
    int deleteBySceneId(String sceneId);

    @Query("select count(1) from triggerSceneRelation where triggerId = :triggerId")
    int countByTriggerId(String triggerId);

    /**
     * A row that clashes with an existing key is replaced, not rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(TriggerSceneRelationPo relation);

    @Query("select distinct triggerId from triggerSceneRelation")
    List<String> findAllTriggerIds();

    @Query("select sceneId from triggerSceneRelation where triggerId = :triggerId")
    List<String> findSceneIdsByTriggerId(String triggerId);
}
