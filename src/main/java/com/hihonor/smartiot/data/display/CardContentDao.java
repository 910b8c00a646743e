package com.hihonor.smartiot.data.display;

import androidx.room.Dao;

import java.util.List;

/**
 * 卡片实体操作类
 */
@Dao
public interface CardContentDao {
    /**
     * Room generates the implementation. The manager works through CardContentDaoWrapper rather
     * than calling this interface.
     */
    long insert(CardContentPo cardContent);

    int updateWidgetId(String id, String widgetId);

    int delete(String id);

    List<CardContentPo> queryAll();

    CardContentPo verifyDatabase();

    CardContentPo queryByWidgetId(String id);

    int deleteByTypeAndWidgetId(String businessType, String id);

    List<CardContentPo> queryByWidgetBusinessId(String widgetId);

    List<CardContentPo> queryByType(String type);

    List<CardContentPo> queryBySubType(String subType);
}
