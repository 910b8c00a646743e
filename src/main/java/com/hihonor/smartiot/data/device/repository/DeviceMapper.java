/*
 * Converts device, home and control-record data between three shapes: domain objects used by the
 * repositories, database rows, and network response objects. Each single-object method copies
 * fields one by one through the target's builder. Nested values that the database keeps as text
 * are written with GsonUtil.beanToJson and read back with GsonUtil's parsers, so the to-Po and
 * to-Bo methods work as round-trip pairs. The list helpers turn a null list into an empty list,
 * drop null elements and map the rest with the matching single-object method, which is how a home
 * detail response is converted level by level.
 */
package com.hihonor.smartiot.data.device.repository;

import com.google.gson.reflect.TypeToken;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.data.device.databese.po.DeviceControlRecordPo;
import com.hihonor.smartiot.data.device.databese.po.DeviceInfoPo;
import com.hihonor.smartiot.data.device.databese.po.HomeInfoPo;
import com.hihonor.smartiot.data.device.net.dto.DeviceInfoListResp;
import com.hihonor.smartiot.data.device.net.dto.HomeDetailResp;
import com.hihonor.smartiot.data.device.net.dto.HomeInfoDto;
import com.hihonor.smartiot.domain.device.entity.DeviceControlRecordBo;
import com.hihonor.smartiot.domain.device.entity.DeviceInfoBo;
import com.hihonor.smartiot.domain.device.entity.HomeDetailInfoBo;
import com.hihonor.smartiot.domain.device.entity.HomeInfoBo;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * DeviceMapper
 */
public class DeviceMapper {
    /**
     * 控制记录bo转RecordPo
     *
     * @param deviceControlRecordBO 控制记录bo
     * @return RecordPo
     */
    public static DeviceControlRecordPo toRecordPo(DeviceControlRecordBo deviceControlRecordBO) {
        // The device info object and the control info are each serialised to JSON strings because
        // the row keeps them as text; toRecordBo parses them back. The argument is dereferenced
        // without a check, so a null record throws; DeviceControlRecordRepositoryImpl filters out
        // nulls before mapping.
        return new DeviceControlRecordPo.Builder()
            .setControlCode2(deviceControlRecordBO.getControlCode())
            .setControlTime2(deviceControlRecordBO.getControlTime())
            .setDeviceInfo2(GsonUtil.beanToJson(deviceControlRecordBO.getDeviceInfo()))
            .setControlInfo2(GsonUtil.beanToJson(deviceControlRecordBO.getControlInfo()))
            .build();
    }

    /**
     * 设备信息bo转Po
     *
     * @param deviceInfoBO 设备信息bo
     * @return 设备信息Po
     */
    public static DeviceInfoPo toDeviceInfoPo(DeviceInfoBo deviceInfoBO) {
        // A straight field copy; the domain object's deviceInfo value goes into the row's
        // deviceInfoProfile column, which DeviceRepositoryImpl.getDeviceProperty later parses as a
        // ProductProfile.
        return new DeviceInfoPo.Builder()
            .setDevId2(deviceInfoBO.getDevId())
            .setDevType2(deviceInfoBO.getDevType())
            .setPrdId2(deviceInfoBO.getPrdId())
            .setDeviceName2(deviceInfoBO.getDeviceName())
            .setPartnerId2(deviceInfoBO.getPartnerId())
            .setThirdDevId2(deviceInfoBO.getThirdDevId())
            .setOnline2(deviceInfoBO.getOnline())
            .setDeviceInfoProfile2(deviceInfoBO.getDeviceInfo())
            .setStatus2(deviceInfoBO.getStatus())
            .setOnlineTimeStamp2(deviceInfoBO.getOnlineTimeStamp())
            .setOfflineTimeStamp2(deviceInfoBO.getOfflineTimeStamp())
            .setRegisterTimeStamp2(deviceInfoBO.getRegisterTimeStamp())
            .setEnabledRoles2(deviceInfoBO.getEnabledRoles())
            .setAccessType2(deviceInfoBO.getAccessType())
            .setHomeId2(deviceInfoBO.getHomeId())
            .setPrdInfo2(deviceInfoBO.getPrdInfo())
            .build();
    }

    /**
     * 家庭信息bo转Po
     *
     * @param homeInfoBO 家庭信息bo
     * @return 家庭信息Po
     */
    public static HomeInfoPo toHomeInfoPo(HomeInfoBo homeInfoBO) {
        // The room list is the only nested value and is stored as a JSON string in the roomInfo
        // column, so room and device membership survive a database round trip through
        // toHomeInfoBo.
        return new HomeInfoPo.Builder()
            .setHomeId3(homeInfoBO.getHomeId())
            .setHomeType2(homeInfoBO.getHomeType())
            .setHomeName2(homeInfoBO.getHomeName())
            .setIsDefaultHome2(homeInfoBO.getIsDefaultHome())
            .setSort2(homeInfoBO.getSort())
            .setWallpaper2(homeInfoBO.getWallpaper())
            .setLocation2(homeInfoBO.getLocation())
            .setRoomCount2(homeInfoBO.getRoomCount())
            .setDevCount2(homeInfoBO.getDevCount())
            .setMemberCount2(homeInfoBO.getMemberCount())
            .setFolderCount2(homeInfoBO.getFolderCount())
            .setCreateTime2(homeInfoBO.getCreateTime())
            .setModifyTime2(homeInfoBO.getModifyTime())
            .setRoomInfo2(GsonUtil.beanToJson(homeInfoBO.getRoomList()))
            .build();
    }

    /**
     * 控制记录PO转bo
     *
     * @param deviceControlRecordPO 控制记录Po
     * @return 控制记录bo
     */
    public static DeviceControlRecordBo toRecordBo(DeviceControlRecordPo deviceControlRecordPO) {
        // Reverses toRecordPo: the device info JSON is parsed into a DeviceInfoBo and the control
        // info JSON into a Gson JsonObject, so control info comes back as a generic JSON tree.
        return new DeviceControlRecordBo.Builder()
            .controlCode(deviceControlRecordPO.getControlCode())
            .controlTime(deviceControlRecordPO.getControlTime())
            .deviceInfo(GsonUtil.jsonToBean(deviceControlRecordPO.getDeviceInfo(), DeviceInfoBo.class))
            .controlInfo(GsonUtil.jsonToJsonObject(deviceControlRecordPO.getControlInfo()))
            .build();
    }

    /**
     * 设备信息PO转bo
     *
     * @param deviceInfoPO 设备信息Po
     * @return 设备信息bo
     */
    public static DeviceInfoBo toDeviceInfoBo(DeviceInfoPo deviceInfoPO) {
        // Mirror of toDeviceInfoPo: the deviceInfoProfile column fills the domain deviceInfo
        // field, and every other column maps to the field of the same name.
        return new DeviceInfoBo.Builder()
            .devId(deviceInfoPO.getDevId())
            .devType(deviceInfoPO.getDevType())
            .prdId(deviceInfoPO.getPrdId())
            .deviceName(deviceInfoPO.getDeviceName())
            .partnerId(deviceInfoPO.getPartnerId())
            .thirdDevId(deviceInfoPO.getThirdDevId())
            .online(deviceInfoPO.getOnline())
            .deviceInfo(deviceInfoPO.getDeviceInfoProfile())
            .status(deviceInfoPO.getStatus())
            .onlineTimeStamp(deviceInfoPO.getOnlineTimeStamp())
            .offlineTimeStamp(deviceInfoPO.getOfflineTimeStamp())
            .registerTimeStamp(deviceInfoPO.getRegisterTimeStamp())
            .enabledRoles(deviceInfoPO.getEnabledRoles())
            .accessType(deviceInfoPO.getAccessType())
            .homeId(deviceInfoPO.getHomeId())
            .prdInfo(deviceInfoPO.getPrdInfo())
            .build();
    }

    /**
     * 设备信息响应转bo
     *
     * @param deviceInfo 设备信息响应
     * @return 设备信息bo
     */
    public static DeviceInfoBo fromDeviceInfoResp(DeviceInfoListResp.DeviceInfo deviceInfo) {
        // Copies the response fields as they are except prdInfo, which is serialised to a JSON
        // string with GsonUtil.beanToJson before it is stored in the domain object.
        return new DeviceInfoBo.Builder()
            .devId(deviceInfo.getDevId())
            .devType(deviceInfo.getDevType())
            .prdId(deviceInfo.getPrdId())
            .deviceName(deviceInfo.getDeviceName())
            .partnerId(deviceInfo.getPartnerId())
            .thirdDevId(deviceInfo.getThirdDevId())
            .online(deviceInfo.getOnline())
            .deviceInfo(deviceInfo.getDeviceInfo())
            .status(deviceInfo.getStatus())
            .onlineTimeStamp(deviceInfo.getOnlineTimeStamp())
            .offlineTimeStamp(deviceInfo.getOfflineTimeStamp())
            .registerTimeStamp(deviceInfo.getRegisterTimeStamp())
            .enabledRoles(deviceInfo.getEnabledRoles())
            .accessType(deviceInfo.getAccessType())
            .homeId(deviceInfo.getHomeId())
            .prdInfo(GsonUtil.beanToJson(deviceInfo.getPrdInfo()))
            .build();
    }

    /**
     * 家庭详情设备信息响应转bo
     *
     * @param deviceInfo 设备信息
     * @return 设备信息bo
     */
    public static HomeDetailInfoBo.DeviceInfo toHomeDetailDevice(HomeDetailResp.DeviceInfo deviceInfo) {
        // Only the device id is carried over and any other data in the response device is dropped,
        // so room and folder device lists in the domain model identify devices by id alone.
        return new HomeDetailInfoBo.DeviceInfo.Builder()
            .devId(deviceInfo.getDevId())
            .build();
    }

    /**
     * 家庭详情文件夹信息响应转bo
     *
     * @param folderInfo 文件夹信息
     * @return 文件夹信息bo
     */
    public static HomeDetailInfoBo.FolderInfo toHomeDetailFolder(HomeDetailResp.FolderInfo folderInfo) {
        // Only the folder's device list is kept, converted through toDeviceInfoList so that a null
        // list becomes empty.
        return new HomeDetailInfoBo.FolderInfo.Builder()
            .folderDevList(toDeviceInfoList(folderInfo.getFolderDevList()))
            .build();
    }

    /**
     * 家庭详情房间信息响应转bo
     *
     * @param roomInfo 房间信息
     * @return 房间信息bo
     */
    public static HomeDetailInfoBo.RoomInfo toHomeDetailRoom(HomeDetailResp.RoomInfo roomInfo) {
        // Copies the room's scalar fields one to one and converts its device list with
        // toDeviceInfoList, so a room with a null device list gets an empty one.
        return new HomeDetailInfoBo.RoomInfo.Builder()
            .roomId(roomInfo.getRoomId())
            .sort(roomInfo.getSort())
            .roomDevList(toDeviceInfoList(roomInfo.getRoomDevList()))
            .devCount(roomInfo.getDevCount())
            .roomType(roomInfo.getRoomType())
            .roomName(roomInfo.getRoomName())
            .build();
    }

    /**
     * 家庭详情响应转bo
     *
     * @param resp HomeDetailResp
     * @return 家庭详情bo
     */
    public static HomeDetailInfoBo toHomeDetailInfo(HomeDetailResp resp) {
        // Top of the conversion for a home detail response. Home id and name are copied, while the
        // room, folder, private device and shared device lists each go through their list helper,
        // so a null list in the response becomes an empty list rather than null.
        return new HomeDetailInfoBo.Builder()
            .roomList(toRoomInfoList(resp.getRoomList()))
            .homeName(resp.getHomeName())
            .folderList(toFolderInfoList(resp.getFolderList()))
            .privateDeviceList(toDeviceInfoList(resp.getPrivateDeviceList()))
            .homeId(resp.getHomeId())
            .shareDeviceList(toDeviceInfoList(resp.getShareDeviceList()))
            .build();
    }

    /**
     * 家庭信息PO转bo
     *
     * @param deviceInfoPO 家庭信息Po
     * @return 家庭信息bo
     */
    public static HomeInfoBo toHomeInfoBo(HomeInfoPo deviceInfoPO) {
        // The roomInfo column is parsed with a TypeToken for List<HomeDetailInfoBo.RoomInfo>
        // because a plain class argument cannot carry the generic element type; this restores the
        // list that toHomeInfoPo wrote as JSON.
        return new HomeInfoBo.Builder()
            .homeId(deviceInfoPO.getHomeId())
            .homeType(deviceInfoPO.getHomeType())
            .homeName(deviceInfoPO.getHomeName())
            .isDefaultHome(deviceInfoPO.getIsDefaultHome())
            .sort(deviceInfoPO.getSort())
            .wallpaper(deviceInfoPO.getWallpaper())
            .location(deviceInfoPO.getLocation())
            .roomCount(deviceInfoPO.getRoomCount())
            .devCount(deviceInfoPO.getDevCount())
            .memberCount(deviceInfoPO.getMemberCount())
            .folderCount(deviceInfoPO.getFolderCount())
            .createTime(deviceInfoPO.getCreateTime())
            .modifyTime(deviceInfoPO.getModifyTime())
            .roomInfo(GsonUtil.jsonToType(deviceInfoPO.getRoomInfo(),
                new TypeToken<List<HomeDetailInfoBo.RoomInfo>>() {}.getType()))
            .build();
    }

    /**
     * 家庭信息dto转bo
     *
     * @param deviceInfoDto 家庭信息dto
     * @return 家庭信息bo
     */
    public static HomeInfoBo dtoToHomeInfoBo(HomeInfoDto deviceInfoDto) {
        // Copies the same scalar fields as toHomeInfoBo but sets no room information.
        return new HomeInfoBo.Builder()
            .homeId(deviceInfoDto.getHomeId())
            .homeType(deviceInfoDto.getHomeType())
            .homeName(deviceInfoDto.getHomeName())
            .isDefaultHome(deviceInfoDto.getIsDefaultHome())
            .sort(deviceInfoDto.getSort())
            .wallpaper(deviceInfoDto.getWallpaper())
            .location(deviceInfoDto.getLocation())
            .roomCount(deviceInfoDto.getRoomCount())
            .devCount(deviceInfoDto.getDevCount())
            .memberCount(deviceInfoDto.getMemberCount())
            .folderCount(deviceInfoDto.getFolderCount())
            .createTime(deviceInfoDto.getCreateTime())
            .modifyTime(deviceInfoDto.getModifyTime())
            .build();
    }

    public static List<HomeDetailInfoBo.FolderInfo> toFolderInfoList(
        List<HomeDetailResp.FolderInfo> poList) {
        // Null stands for no folders and yields an empty immutable list; null elements are
        // filtered out before mapping.
        if (poList == null) {
            return Collections.emptyList();
        }
        return poList.stream()
            .filter(Objects::nonNull)
            .map(DeviceMapper::toHomeDetailFolder)
            .collect(Collectors.toList());
    }

    public static List<HomeDetailInfoBo.DeviceInfo> toDeviceInfoList(
        List<HomeDetailResp.DeviceInfo> poList) {
        // Unlike the other two list helpers, this one also returns early on an empty list. Both
        // paths give an empty result, but the early path returns the shared immutable list.
        if (poList == null || poList.isEmpty()) {
            return Collections.emptyList();
        }
        return poList.stream()
            .filter(Objects::nonNull)
            .map(DeviceMapper::toHomeDetailDevice)
            .collect(Collectors.toList());
    }

    public static List<HomeDetailInfoBo.RoomInfo> toRoomInfoList(
        List<HomeDetailResp.RoomInfo> poList) {
        // Same pattern as toFolderInfoList: null becomes an empty list and null rooms are skipped,
        // so [r1, null, r2] maps to two rooms.
        if (poList == null) {
            return Collections.emptyList();
        }
        return poList.stream()
            .filter(Objects::nonNull)
            .map(DeviceMapper::toHomeDetailRoom)
            .collect(Collectors.toList());
    }
}
