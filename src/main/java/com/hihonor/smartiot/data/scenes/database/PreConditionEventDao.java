package com.hihonor.smartiot.data.scenes.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hihonor.smartiot.data.scenes.database.po.PreConditionEventPo;

import java.util.List;

/**
 * 描述：前置条件对应的事件
 *
 */
@Dao
public interface PreConditionEventDao {
    /**
     * 插入数据
     *
     * @param entity 前置条件事件
     * @return 插入的行id
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertEvent(PreConditionEventPo entity);

    /**
     * 根据事件类型查询前置条件事件
     *
     * @param eventType 事件类型
     * @return 前置条件事件列表
     */
    @Query("SELECT * FROM preConditionEvent WHERE eventType =(:eventType)")
    List<PreConditionEventPo> findByEventType(String eventType);

    /**
     * 根据场景号删除数据
     *
     * @param sceneId 场景号
     * @return 删除数量
     */
    @Query("DELETE FROM preConditionEvent WHERE sceneId = (:sceneId)")
    int deleteBySceneId(String sceneId);

    /**
     * 清空所有表
     *
     * @return 删除数量
     */
    @Query("DELETE FROM preConditionEvent")
    int clear();
}
