package com.hihonor.smartiot.domain.device;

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
    boolean saveRecords(List records);

    /**
     * Query records list.
     *
     * @param requests the requests
     * @return the list
     */
    List queryRecords(List requests);

    /**
     * Clear.
     */
    void clear();
}
