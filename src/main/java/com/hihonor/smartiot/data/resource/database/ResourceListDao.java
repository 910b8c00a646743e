package com.hihonor.smartiot.data.resource.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hihonor.smartiot.data.resource.database.po.ResourceListPo;

/**
 * Data access for the resourceList table, keyed by id.
 */
@Dao
public interface ResourceListDao {
    /**
     * insert.
     *
     * @param po po
     * @return long
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ResourceListPo po);

    /**
     * deleteAll.
     *
     * @return int count
     */
    @Query("DELETE FROM resourceList")
    int deleteAll();

    /**
     * query.
     *
     * @param id id
     * @return result
     */
    @Query("select * from resourceList where id = :id limit 1")
    ResourceListPo query(String id);

    /**
     * verifyDatabase.
     *
     * @return ResourceListPo
     */
    @Query("select * from resourceList limit 1")
    ResourceListPo verifyDatabase();
}
