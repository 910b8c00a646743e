package com.hihonor.smartiot.domain.device;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 设备云服务接口，定义领域层对外提供的云端服务能力。
 */
public interface DeviceCloudService {

    /**
     * 判断设备是否在线
     * @param devId 设备ID
     * @return true: 设备在线, false: 设备离线
     */
    boolean isDeviceOnline(String devId);

    /**
     * 根据设备ID查询设备信息
     * @param devId 设备ID
     * @return 设备信息（如果存在）
     */
    Optional findDevice(String devId);

    /**
     * 获取当前家庭信息
     * @return 家庭信息（如果存在）
     */
    Optional getCurrentHome();

    /**
     * 解绑设备
     * @param devId 设备ID
     * @return true: 解绑成功, false: 解绑失败
     */
    boolean unbindDevice(String devId);

    /**
     * 获取设备列表
     * @return 设备列表
     */
    List getDeviceList();

    /**
     * 获取设备状态信息
     * @param devCode 设备编码
     * @return 设备状态信息
     */
    String getDeviceStatus(String devCode);

    /**
     * 按家庭分组设备
     * @param devices 设备列表
     * @return 分组后的设备映射
     */
    Map groupDevicesByHome(List devices);

}
