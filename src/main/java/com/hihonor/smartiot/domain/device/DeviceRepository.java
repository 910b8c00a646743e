package com.hihonor.smartiot.domain.device;

import com.hihonor.smartiot.domain.device.entity.DeviceInfoBo;
import com.hihonor.smartiot.domain.device.entity.HomeDetailInfoBo;

import java.util.List;

/**
 * Device repository.
 */
public interface DeviceRepository {
    /**
     * Save devices boolean.
     *
     * @param devices the devices
     * @return the boolean
     */
    boolean saveDevices(List devices);

    /**
     * Remove devices boolean.
     *
     * @param devIds the dev ids
     * @return the boolean
     */
    boolean removeDevices(List devIds);

    /**
     * Gets devices by ids.
     *
     * @param devIds the dev ids
     * @return the devices by ids
     */
    List getDevicesByIds(List devIds);

    /**
     * Gets devices by home.
     *
     * @param homeId the home id
     * @return the devices by home
     */
    List getDevicesByHome(String homeId);

    /**
     * Gets all devices.
     *
     * @return the all devices
     */
    List getAllDevices();

    /**
     * Gets device.
     *
     * @param devId the dev id
     * @return the device
     */
    DeviceInfoBo getDevice(String devId);

    /**
     * Clear.
     */
    void clear();

    /**
     * Find room by name.
     *
     * @param homeId   the home id
     * @param roomName the room name
     * @return the string
     */
    String findRoomId(String homeId, String roomName);

    /**
     * 根据房间Id获取房间详细信息
     *
     * @param roomId 房间Id
     * @return 房间信息
     */
    HomeDetailInfoBo.RoomInfo getRoomInfo(String roomId);

    /**
     * 根据roomId列表返回对应的房间列表
     * 查询不到对应的房间则不返回
     *
     * @param roomIds roomId列表
     * @return 查询到的房间列表
     */
    List getRoomsByIds(List roomIds);

    /**
     * 获取当前用户homeId
     *
     * @return 当前用户homeId
     */
    String getCurrentHomeId();
}
