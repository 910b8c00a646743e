/*
 * Answers a device-list change push by running a full device sync and returning its result; the
 * pushed JSON is not read.
 */
package com.hihonor.smartiot.domain.usecase;

import com.google.gson.JsonObject;

/**
 * 设备列表变更下发
 */
public class PushDeviceChangeUseCase implements UseCase<JsonObject, Boolean> {
    /**
     * 刷新设备列表
     */
    @Override
    public Boolean execute(JsonObject deviceInfoList) {
        return new SyncAllDeviceUseCase().execute(false);
    }
}
