/*
 * Models a device in memory, including a ProductProfile of services, each holding properties. The
 * udid given to the Builder becomes both the udid and the inherited device id. getProperty and
 * setProperty locate a property by matching serviceId, then propertyId, with TextUtils.equals,
 * which treats two nulls as equal. setProperty changes a matching property in place, and otherwise
 * appends a new property or a new service to copied lists.
 */
package com.hihonor.smartiot.fusiondesktop.framework.device;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.smartiot.common.secure.PrivacyUtil;
import com.hihonor.smartiot.libbase.device.DeviceProperty;
import com.hihonor.smartiot.libbase.device.DeviceService;
import com.hihonor.smartiot.libbase.device.ProductProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * 设备详情过渡类
 */
@Keep
public class MagicLinkDevice extends BaseDevice {
    private String udid;

    private String deviceName;

    private String nodeId;

    private String cloudId;

    private String productId;

    private String subProductId;

    private int deviceType;

    private ProductProfile profile;

    /**
     * Both the base id and udid come from builder.udid, so getDeviceId and getUdid agree right
     * after build; a later setUdid changes only udid, not mDeviceId.
     */
    private MagicLinkDevice(Builder builder) {
        super(builder.udid);
        setUdid(builder.udid);
        setDeviceName(builder.deviceName);
        setNodeId(builder.nodeId);
        setCloudId(builder.cloudId);
        setProductId(builder.productId);
        setSubProductId(builder.subProductId);
        setDeviceType(builder.deviceType);
        setProfile(builder.profile);
    }

    /**
     * 获取云端id
     *
     * @return 云端id
     */
    public String getCloudId() {
        return cloudId;
    }

    /**
     * 获取设备名称
     *
     * @return 设备名称
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * 获取设备类型
     *
     * @return 设备类型
     */
    public int getDeviceType() {
        return deviceType;
    }

    /**
     * 获取节点ID
     *
     * @return 节点ID
     */
    public String getNodeId() {
        return nodeId;
    }

    /**
     * 获取产品ID
     *
     * @return 产品ID
     */
    public String getProductId() {
        return productId;
    }

    /**
     * 获取产品功能定义
     *
     * @return ProductProfile实例
     */
    public ProductProfile getProfile() {
        return profile;
    }

    /**
     * 获取属性
     *
     * @param serviceId serviceID
     * @param propertyId propertyID
     * @return 值
     */
    public String getProperty(String serviceId, String propertyId) {
        // A missing profile yields "", the same as a property that cannot be found, so callers
        // cannot tell a missing property from an empty value.
        if (profile == null) {
            return "";
        }
        // Null services and properties are skipped and the first match in list order wins. If the
        // matched property's value is null, Optional.map gives an empty Optional, so the result is
        // "" as well.
        return profile.getServiceList().stream()
            .filter(Objects::nonNull)
            .filter(service -> TextUtils.equals(service.getServiceId(), serviceId))
            .flatMap(service -> service.getPropertyList().stream())
            .filter(Objects::nonNull)
            .filter(property -> TextUtils.equals(property.getPropertyId(), propertyId))
            .findFirst()
            .map(DeviceProperty::getValue)
            .orElse("");
    }

    /**
     * 获取二级产品ID
     *
     * @return 获取二级产品ID
     */
    public String getSubProductId() {
        return subProductId;
    }

    /**
     * 获取unique device id
     *
     * @return unique device id
     */
    public String getUdid() {
        return udid;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProfile(ProductProfile profile) {
        this.profile = profile;
    }

    /**
     * 设置属性值
     *
     * @param serviceId serviceID
     * @param propertyId property id
     * @param value 值
     */
    public void setProperty(String serviceId, String propertyId, String value) {
        if (profile == null) {
            return;
        }

        // Takes the first service whose id matches; any later services with the same id are never
        // read or written here.
        DeviceService service = profile.getServiceList().stream()
            .filter(Objects::nonNull)
            .filter(s -> TextUtils.equals(s.getServiceId(), serviceId))
            .findFirst()
            .orElse(null);

        if (service != null) {
            DeviceProperty property = service.getPropertyList().stream()
                .filter(Objects::nonNull)
                .filter(p -> TextUtils.equals(p.getPropertyId(), propertyId))
                .findFirst()
                .orElse(null);

            // The existing DeviceProperty object is changed directly, so anyone holding this same
            // profile sees the new value at once.
            if (property != null) {
                property.setValue(value);
            } else {
                DeviceProperty newProperty = new DeviceProperty.Builder().setPropertyId(propertyId).setValue(value).build();
                // The property list is copied into an ArrayList before adding, since it may be
                // fixed-size; for example, a service created below holds a
                // Collections.singletonList, and adding to that list directly would throw
                // UnsupportedOperationException.
                List<DeviceProperty> list = new ArrayList<>(service.getPropertyList());
                list.add(newProperty);
                service.setPropertyList(list);
            }
        } else {
            // No service matched, so a new service holding just this property is appended; calling
            // setProperty("s1", "p1", "on") on a profile without s1 adds service s1 with property
            // p1 = "on".
            DeviceProperty newProperty = new DeviceProperty.Builder().setPropertyId(propertyId).setValue(value).build();
            DeviceService newService =
                new DeviceService.Builder().setServiceId(serviceId).setPropertyList(Collections.singletonList(newProperty)).build();
            // The service list is copied for the same reason as the property list above before the
            // new service is added and stored back on the profile.
            List<DeviceService> list = new ArrayList<>(profile.getServiceList());
            list.add(newService);
            profile.setServiceList(list);
        }
    }

    public void setSubProductId(String subProductId) {
        this.subProductId = subProductId;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    @Override
    @NotNull
    public String toString() {
        // Leaves out profile entirely; the identifying fields pass through PrivacyUtil.maskString,
        // while productId, subProductId and deviceType are printed as they are.
        return "MagicLinkDevice{" +
            "udid='" + PrivacyUtil.maskString(udid) + '\'' +
            ", deviceName='" + PrivacyUtil.maskString(deviceName) + '\'' +
            ", nodeId='" + PrivacyUtil.maskString(nodeId) + '\'' +
            ", cloudId='" + PrivacyUtil.maskString(cloudId) + '\'' +
            ", productId='" + productId + '\'' +
            ", subProductId='" + subProductId + '\'' +
            ", deviceType=" + deviceType +
            '}';
    }

    /**
     * MagicLinkDevice构造器
     */
    public static final class Builder {
        /**
         * Final and set only by the Builder constructor; it becomes both udid and the base device
         * id of every device this Builder builds.
         */
        private final String udid;

        private String deviceName;

        private String nodeId;

        private String cloudId;

        private String productId;

        private String subProductId;

        private int deviceType;

        private ProductProfile profile;

        public Builder(String udid) {
            this.udid = udid;
        }

        /**
         * Each call returns a new MagicLinkDevice, but they all share the same ProductProfile
         * object, so a setProperty on one device changes the profile seen by the others.
         */
        public MagicLinkDevice build() {
            return new MagicLinkDevice(this);
        }

        public Builder cloudId(String val) {
            this.cloudId = val;
            return this;
        }

        public Builder deviceName(String val) {
            this.deviceName = val;
            return this;
        }

        public Builder deviceType(int val) {
            this.deviceType = val;
            return this;
        }

        public Builder nodeId(String val) {
            this.nodeId = val;
            return this;
        }

        public Builder productId(String val) {
            this.productId = val;
            return this;
        }

        public Builder profile(ProductProfile val) {
            this.profile = val;
            return this;
        }

        public Builder subProductId(String val) {
            this.subProductId = val;
            return this;
        }
    }
}
