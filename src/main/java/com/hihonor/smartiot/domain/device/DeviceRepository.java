package com.hihonor.smartiot.domain.device;

import com.hihonor.smartiot.domain.device.entity.DeviceInfoBo;
import com.hihonor.smartiot.domain.device.entity.HomeDetailInfoBo;
import com.hihonor.smartiot.domain.device.entity.HomeInfoBo;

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
    boolean saveDevices(List<DeviceInfoBo> devices);

    /**
     * Save homes boolean.
     *
     * @param homes the homes
     * @return the boolean
     */
    boolean saveHomes(List<HomeInfoBo> homes);

    /**
     * Gets devices by product ids.
     *
     * @param prdIds the product ids
     * @return the devices of these products
     */
    List<DeviceInfoBo> getDevicesByPrdIds(List<String> prdIds);

    /**
     * Gets the devices suggested for a sub-business.
     *
     * @param subBusiness the sub-business code
     * @return the suggested devices
     */
    List<DeviceInfoBo> getSuggestDevices(String subBusiness);

    /**
     * Gets all homes.
     *
     * @return the all homes
     */
    List<HomeInfoBo> getAllHomes();

    /**
     * Gets device.
     *
     * @param devId the dev id
     * @return the device
     */
    DeviceInfoBo getDeviceById(String devId);

    /**
     * Clear.
     */
    void clear();

    /**
     * Gets a property value of a device.
     *
     * @param devId      the device id
     * @param propertyId the property id
     * @return the value, "" when not found
     */
    String getDeviceProperty(String devId, String propertyId);

    /**
     * 根据设备Id获取其所在房间详细信息
     *
     * @param devId 设备Id
     * @return 房间信息
     */
    HomeDetailInfoBo.RoomInfo getRoomInfo(String devId);

    /**
     * 根据prdId列表返回当前家庭中对应的设备列表
     * 查询不到对应的设备则不返回
     *
     * @param prdIds prdId列表
     * @return 查询到的设备列表
     */
    List<DeviceInfoBo> getHomeDevicesByPrdIds(List<String> prdIds);

    /**
     * 获取当前用户homeId
     *
     * @return 当前用户homeId
     */
    String getCurrentHomeId();
}
