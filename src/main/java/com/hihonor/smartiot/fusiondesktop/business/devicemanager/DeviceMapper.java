/*
 * Converts between the runtime MagicLinkDevice and the stored DeviceInfoPo row. Both directions
 * carry udid, name, node id, cloud id, product ids and device type, and the row holds the profile
 * as JSON through GsonUtil. DeviceManagerImpl calls toPo before every insert and toDevice when it
 * reads rows back or merges them in saveDevice.
 */
package com.hihonor.smartiot.fusiondesktop.business.devicemanager;

import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.fusiondesktop.framework.database.device.DeviceInfoPo;
import com.hihonor.smartiot.fusiondesktop.framework.device.MagicLinkDevice;
import com.hihonor.smartiot.libbase.device.ProductProfile;

/**
 * 设备信息转换
 */
public class DeviceMapper {

    /**
     * MagicLinkDevice转DeviceInfoPo
     */
    public static DeviceInfoPo toPo(MagicLinkDevice magicLinkDevice) {
        // The row builder takes the udid as its constructor argument, and the udid is also set
        // explicitly.
        return new DeviceInfoPo.Builder(magicLinkDevice.getUdid())
                .udid(magicLinkDevice.getUdid())
                .deviceName(magicLinkDevice.getDeviceName())
                .nodeId(magicLinkDevice.getNodeId())
                .cloudId(magicLinkDevice.getCloudId())
                .productId(magicLinkDevice.getProductId())
                .subProductId(magicLinkDevice.getSubProductId())
                .deviceType(magicLinkDevice.getDeviceType())
                .profile(GsonUtil.beanToJson(magicLinkDevice.getProfile()))
                .build();
    }

    /**
     * DeviceInfoPo转MagicLinkDevice
     */
    public static MagicLinkDevice toDevice(DeviceInfoPo deviceInfoPo) {
        return new MagicLinkDevice.Builder(deviceInfoPo.getUdid())
                .deviceName(deviceInfoPo.getDeviceName())
                .nodeId(deviceInfoPo.getNodeId())
                .cloudId(deviceInfoPo.getCloudId())
                .productId(deviceInfoPo.getProductId())
                .subProductId(deviceInfoPo.getSubProductId())
                .deviceType(deviceInfoPo.getDeviceType())
                .profile(GsonUtil.jsonToBean(deviceInfoPo.getProfile(), ProductProfile.class))
                .build();
    }
}
