package com.hihonor.smartiot.domain.device;

import com.hihonor.smartiot.domain.device.entity.DeviceInfoBo;
import com.hihonor.smartiot.domain.device.entity.HomeDetailInfoBo;
import com.hihonor.smartiot.domain.device.entity.HomeInfoBo;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 设备云服务接口，定义领域层对外提供的云端服务能力。
 */
public interface DeviceCloudService {

    /**
     * 判断设备开关是否打开（按显示配置的开关属性比较）
     * @param devId 设备ID
     * @return true: 设备已打开, false: 设备已关闭
     */
    boolean isDeviceOpen(String devId);

    /**
     * 查询家庭详情（房间列表）
     * @param homeId 家庭ID
     * @return 家庭详情（如果存在）
     */
    Optional<HomeDetailInfoBo> getHomeDetail(String homeId);

    /**
     * 获取用户的全部设备
     * @return 设备列表（请求成功时存在）
     */
    Optional<List<DeviceInfoBo>> getAllDevices();

    /**
     * 向设备云上报推送token
     * @param pushToken 推送token
     * @return true: 上报成功, false: 上报失败
     */
    boolean reportPushToken(String pushToken);

    /**
     * 获取家庭列表
     * @return 家庭列表
     */
    List<HomeInfoBo> getHomeList();

    /**
     * 按应用名查询未绑定的合作方ID
     * @param partnerName 合作方应用名
     * @return 合作方ID，已绑定或未找到时为空串
     */
    String queryPartnerId(String partnerName);

    /**
     * 查询设备在线状态
     * @param devIds 设备ID列表
     * @return 设备ID到是否在线的映射
     */
    Map<String, Boolean> queryDevicesOnline(List<String> devIds);

}
