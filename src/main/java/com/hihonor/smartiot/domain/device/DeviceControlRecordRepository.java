package com.hihonor.smartiot.domain.device;

import com.hihonor.smartiot.domain.device.entity.DeviceControlRecordBo;

import java.util.List;

/**
 * Device control record repository.
 */
public interface DeviceControlRecordRepository {
    /**
     * Save Records boolean.
     *
     * @param records the records
     * @return the boolean
     */
    boolean saveRecords(List<DeviceControlRecordBo> records);

    /**
     * Query records by control codes.
     *
     * @param controlCodes the control codes
     * @return the list
     */
    List<DeviceControlRecordBo> queryRecordsByControlCodes(List<String> controlCodes);

    /**
     * Clear.
     */
    void clear();
}
