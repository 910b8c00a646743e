package com.hihonor.dmsdpsdk.dvagent;

import com.hihonor.dmsdpsdk.common.DvService;

import java.util.Map;

/**
 * DvManager keeps one observer and calls it without holding its locks. A busy device is reported
 * with state 111.
 */
public interface IDvDeviceObserver {
    /**
     * 设备连接状态发生变化
     *
     * @param deviceId 设备ID
     * @param state 设备状态
     */
    void onDeviceStateChange(String deviceId, int state);

    /**
     * 设备能力状态发生变化
     *
     * @param deviceService dvService
     * @param eventType 设备能力事件
     * @param params 参数
     */
    public void onDeviceCapabilityStateChange(DvService deviceService, int eventType, Map<String, Object> params);

    /**
     * 数据接收回调
     *
     * @param deviceID 设备ID
     * @param dataType 数据类型
     * @param data 数据内容
     */
    void onDataReceive(String deviceID, int dataType, byte[] data);
}
