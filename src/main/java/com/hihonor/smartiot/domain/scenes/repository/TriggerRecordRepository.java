package com.hihonor.smartiot.domain.scenes.repository;

import com.hihonor.smartiot.domain.scenes.entity.TriggerRecordBo;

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
    boolean saveTriggerRecords(List<TriggerRecordBo> newRecords);
    /**
     * Sets the status of the records of a trigger key. Records saved by TriggerManager always
     * carry an empty scene id.
     */
    void updateStatusByTriggerKey(String triggerKey, int status);
    /**
     * 获取触发记录
     * 
     * @param triggerType 触发器类型，用于限定返回相关的记录
     * @return 过滤后的触发记录列表
     */
    List<TriggerRecordBo> getTriggerRecords(String triggerType);

    /**
     * 计算在指定时间范围内的触发记录数量
     * 
     * @param triggerType 触发器类型，用于限定特定触发器的记录
     * @param startTime 开始时间戳
     * @return 指定时间范围内的触发记录数量
     */
    int countTriggerRecords(String triggerType, long startTime);

    /**
     * 清空所有触发记录
     */
    void clear();
}
