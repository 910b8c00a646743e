package com.hihonor.smartiot.domain.scenes.repository;

import java.util.List;

/**
 * 手动触发类的条件和任务关联关系缓存
 */
public interface TriggerActionRelationCache {

    /**
     * 保存触发类条件对应任务信息
     *
     * @param triggerKey 触发条件key
     * @param action 任务（ActionParam JSON）
     * @return 保存是否成功
     */
    boolean saveRelation(String triggerKey, String action);

    /**
     * 获取触发类条件对应的任务
     *
     * @param triggerKey 触发条件key
     * @return 获取触发类条件对应的任务
     */
    List<String> getActions(String triggerKey);

    /**
     * 移除触发类条件对应的任务
     * @param triggerKey 触发类条件key
     * @return 移除触发类条件对应的任务是否成功
     */
    boolean removeTriggerRelation(String triggerKey);

    /**
     * 清空缓存
     */
    void clear();
}
