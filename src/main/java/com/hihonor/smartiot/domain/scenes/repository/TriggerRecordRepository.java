package com.hihonor.smartiot.domain.scenes.repository;

import java.util.List;

/**
 * 触发记录仓库接口
 */
public interface TriggerRecordRepository {

    /**
     * 保存触发记录
     * 
     * @param newRecords 新的触发记录列表
     * @return 是否保存成功
     */
    boolean saveTriggerRecords(List newRecords);
    /**
     * Takes the same trigger key that countTriggerRecords and getTriggerRecords use. Records saved
     * by TriggerManager always carry an empty scene id.
     */
    void updateTriggerCount(String triggerKey, int count);
    /**
     * 获取触发记录
     * 
     * @param filterKey 过滤键，如triggerKey，用于限定返回相关的记录
     * @return 过滤后的触发记录列表
     */
    List getTriggerRecords(String filterKey);

    /**
     * 计算在指定时间范围内的触发记录数量
     * 
     * @param triggerKey 触发器键值，用于限定特定触发器的记录
     * @param startTime 开始时间戳
     * @return 指定时间范围内的触发记录数量
     */
    int countTriggerRecords(String triggerKey, long startTime);

    /**
     * 清空所有触发记录
     */
    void clear();
}
