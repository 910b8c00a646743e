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
     * 检查事件是否存在
     */
    boolean hasEvent(String sceneId);

    /**
     * 获取指定场景的所有事件
     */
    List getEvents(String sceneId);

    /**
     * 清空缓存
     */
    void clear();
}
