/*
 * Room data access for the cardContent table: insert, delete by id, updates of the capsule and
 * notification columns by id, and selects by type, sub type, widget id or id.
 */
package com.hihonor.smartiot.data.display;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * 卡片实体操作类
 */
@Dao
public interface CardContentDao {
    /**
     * A row that conflicts is replaced instead of making the insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(CardContentPo cardContent);

    @Query("DELETE FROM cardContent WHERE id = (:id)")
    int delete(String id);

    @Query("UPDATE cardContent SET capsule = (:capsule) WHERE id = (:id)")
    int updateCapsule(String id, String capsule);

    @Query("UPDATE cardContent SET notification = (:notification) WHERE id = (:id)")
    int updateNotification(String id, String notification);

    @Query("SELECT * FROM cardContent")
    List<CardContentPo> queryAll();

    @Query("SELECT * FROM cardContent WHERE type = (:type)")
    List<CardContentPo> queryByType(String type);

    @Query("SELECT * FROM cardContent WHERE subType = (:subType)")
    List<CardContentPo> queryBySubType(String subType);

    @Query("SELECT * FROM cardContent WHERE widgetId = (:widgetId)")
    List<CardContentPo> queryByWidgetId(String widgetId);

    @Query("SELECT * FROM cardContent WHERE id = (:id)")
    CardContentPo queryById(String id);

    /**
     * Returns at most the first row, or null when the table is empty.
     */
    @Query("SELECT * FROM cardContent LIMIT 0,1")
    CardContentPo verifyDatabase();
}
