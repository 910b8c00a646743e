/*
 * Stores and queries trigger records, converting between domain and storage form with SceneMapper
 * and persisting through the TriggerRecordDaoWrapper singleton. Queries and counts are filtered by
 * trigger type, updates go by trigger key, and results are reduced to booleans, counts or log
 * lines.
 */
package com.hihonor.smartiot.data.scenes.repo;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.scenes.database.po.TriggerRecordPo;
import com.hihonor.smartiot.data.scenes.database.wrapper.TriggerRecordDaoWrapper;
import com.hihonor.smartiot.domain.scenes.entity.TriggerRecordBo;
import com.hihonor.smartiot.domain.scenes.repository.TriggerRecordRepository;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class TriggerRecordRepositoryImpl implements TriggerRecordRepository {
    public final TriggerRecordDaoWrapper triggerRecordDao = TriggerRecordDaoWrapper.getInstance();

    @Override
    public boolean saveTriggerRecords(List<TriggerRecordBo> triggerRecordBos) {
        // Null records are dropped before mapping.
        List<TriggerRecordPo> recordPos = triggerRecordBos.stream().filter(Objects::nonNull)
                .map(SceneMapper::toTriggerRecordPo).collect(Collectors.toList());
        List<Long> insertedResult = triggerRecordDao.insertAll(recordPos);
        // Success needs at least one inserted id and no -1 among them, so ids [5, -1] give false,
        // and an empty or all-null input also gives false.
        return !insertedResult.isEmpty() && !insertedResult.contains(-1L);
    }

    @Override
    public List<TriggerRecordBo> getTriggerRecords(String triggerType) {
        Collection<TriggerRecordPo> records = triggerRecordDao.queryByTriggerType(triggerType);
        if (records == null) {
            return Collections.emptyList();
        }
        return records.stream().filter(Objects::nonNull)
                .map(SceneMapper::toTriggerRecordBo).collect(Collectors.toList());
    }

    @Override
    public int countTriggerRecords(String triggerType, long time) {
        // The time value goes to the DAO unchanged; how it limits the count is decided there.
        return triggerRecordDao.getCountByTriggerType(triggerType, time);
    }

    @Override
    public void updateStatusByTriggerKey(String triggerKey, int status) {
        // Whether any row changed is only logged, so callers cannot tell if the key matched a
        // record.
        boolean updateResult = triggerRecordDao.updateTriggerRecordStatus(triggerKey, status) != 0;
        LogUtil.info("TriggerRecordRepositoryImpl",
                "updateTriggerRecordStatus, result=" + updateResult);
    }

    @Override
    public void clear() {
        int deleteResult = triggerRecordDao.deleteAll();
        LogUtil.info("TriggerRecordRepositoryImpl", "clear, result=" + deleteResult);
    }
}
