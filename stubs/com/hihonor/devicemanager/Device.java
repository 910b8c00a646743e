// Stand-in for the device manager SDK's device handle. The getters are those the SDK's remote
// device answers, so they may throw DeviceException; this host's devices are plain values that the
// device manager service stand-in holds, with the profile observers registered on them.
package com.hihonor.devicemanager;

import com.hihonor.devicemanager.observer.DeviceProfileObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Device {
    private final String nodeId;

    private final String udid;

    private final String deviceName;

    private final String prodId;

    private final DeviceProductType productType;

    private volatile String cloudId = "";

    private volatile OnlineStatus onlineStatus = OnlineStatus.Online;

    private final List<Service> services = new ArrayList<>();

    public final List<DeviceProfileObserver> profileObservers = new CopyOnWriteArrayList<>();

    public Device(String nodeId, String udid, String deviceName, String prodId, DeviceProductType productType) {
        this.nodeId = nodeId;
        this.udid = udid;
        this.deviceName = deviceName;
        this.prodId = prodId;
        this.productType = productType;
    }

    public String getNodeId() {
        return nodeId;
    }

    /**
     * In this stub none of the getters declared with DeviceException ever throws, because every
     * value is held locally, unlike the SDK's remote device, whose getters may throw it.
     */
    public String getCloudId() throws DeviceException {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getUdid() throws DeviceException {
        return udid;
    }

    public String getDeviceName() throws DeviceException {
        return deviceName;
    }

    public String getProdId() throws DeviceException {
        return prodId;
    }

    public String getProductSubType() throws DeviceException {
        return prodId;
    }

    public int getDevType() throws DeviceException {
        return productType.ordinal();
    }

    public List<Service> getAllService() throws DeviceException {
        return services;
    }

    public OnlineStatus getOnlineStatus() throws DeviceException {
        return onlineStatus;
    }

    public DeviceProductType getDeviceProductType() throws DeviceException {
        return productType;
    }

    public void registerDeviceProfileObserver(DeviceProfileObserver observer) throws DeviceException {
        profileObservers.add(observer);
    }

    public void unregisterDeviceProfileObserver(DeviceProfileObserver observer) throws DeviceException {
        profileObservers.remove(observer);
    }
}
