package com.hihonor.smartiot.domain.scenes.repository;

import com.hihonor.smartiot.domain.scenes.precondition.PreConditionParam;

import java.util.List;

/**
 * 前置条件事件缓存接口
 */
public interface PreConditionEventCache {

    /**
     * 添加事件
     */
    boolean addEvent(PreConditionParam param);

    /**
     * 删除指定场景的事件
     */
    boolean removeEvents(String sceneId);

    /**
     * 获取指定类型的所有事件
     */
    List<PreConditionParam> getEvents(String type);

    /**
     * 清空缓存
     */
    void clear();
}
