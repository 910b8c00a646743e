/*
 * Stores and reads device control records, converting between domain records and database rows
 * with DeviceMapper through the one DAO wrapper instance held in recordDao. Saving maps each
 * non-null record to a row, inserts the batch, and starts the delayed-send use case only when the
 * insert fully succeeds. Queries pass the control codes straight to the DAO and map the returned
 * rows back. Clear deletes every stored record and logs the DAO's result.
 */
package com.hihonor.smartiot.data.device.repository;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.device.databese.po.DeviceControlRecordPo;
import com.hihonor.smartiot.data.device.databese.wrapper.DeviceControlRecordDaoWrapper;
import com.hihonor.smartiot.domain.device.DeviceControlRecordRepository;
import com.hihonor.smartiot.domain.device.entity.DeviceControlRecordBo;
import com.hihonor.smartiot.domain.usecase.DelaySendDeviceControlMsgUseCase;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * DeviceControlRecordRepositoryImpl
 */
public class DeviceControlRecordRepositoryImpl implements DeviceControlRecordRepository {
    private static final String TAG = "DeviceControlRecordRepositoryImpl";

    public final DeviceControlRecordDaoWrapper recordDao = DeviceControlRecordDaoWrapper.getInstance();

    @Override
    public boolean saveRecords(List<DeviceControlRecordBo> recordBOS) {
        List<DeviceControlRecordPo> recordPOS = recordBOS.stream()
            .filter(Objects::nonNull)
            .map(DeviceMapper::toRecordPo)
            .collect(Collectors.toList());
        List<Long> insertResult = recordDao.insertRecords(recordPOS);
        // Success needs a non-empty result with no -1 entry: [5, 6] gives true, [5, -1] gives
        // false, and an empty result, for instance from an empty input, gives false.
        boolean res = insertResult.size() != 0 && !insertResult.contains(-1L);
        if (res) {
            sendDelayedControlMsg();
        }
        return res;
    }

    @Override
    public List<DeviceControlRecordBo> queryRecordsByControlCodes(List<String> controlCodes) {
        List<DeviceControlRecordPo> recordPos = recordDao.queryRecords(controlCodes);
        return toRecordBoList(recordPos);
    }

    public final void sendDelayedControlMsg() {
        new DelaySendDeviceControlMsgUseCase().execute(false);
    }

    @Override
    public void clear() {
        LogUtil.info(TAG, "clear, result=" + recordDao.deleteAllRecord());
    }

    public final List<DeviceControlRecordBo> toRecordBoList(List<DeviceControlRecordPo> recordPos) {
        // A null DAO result becomes an empty immutable list; null rows inside a list are skipped
        // rather than mapped.
        if (recordPos == null) {
            return Collections.emptyList();
        }
        return recordPos.stream()
            .filter(Objects::nonNull)
            .map(DeviceMapper::toRecordBo)
            .collect(Collectors.toList());
    }
}
