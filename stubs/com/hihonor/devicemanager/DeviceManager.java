// Stand-in for the device manager SDK client that binds the device manager service. The devices
// the service knows on this host are held in DEVICES (by node id) with their product models; proxy
// registration gives a device a cloud id and tells the observers, as the service does.
package com.hihonor.devicemanager;

import android.content.Context;

import com.hihonor.devicemanager.observer.DeviceObserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceManager {
    /** The devices the service knows, by node id. */
    public static final Map<String, Device> DEVICES = new ConcurrentHashMap<>();

    /** The product models the service knows, by product id. */
    public static final Map<String, ProductModel> PRODUCTS = new ConcurrentHashMap<>();

    /** The observers registered by clients. */
    public static final List<DeviceObserver> OBSERVERS = new CopyOnWriteArrayList<>();

    /** The last device type filter a client set (JSON). */
    public static volatile String deviceTypeFilter;

    public DeviceManager() {
    }

    public DeviceManager(Context context) {
    }

    /**
     * Told when the device manager service is ready to answer.
     */
    public interface ServiceReadyCallback {
        void onServiceReady();
    }

    /**
     * Told when the client is bound to the service or loses it.
     */
    public interface ServiceConnectCallback {
        void onConnect();

        void onDisconnect();
    }

    /**
     * Told how a proxy registration or unregistration ended.
     */
    public interface ProxyOperationCallback {
        void onSuccess();

        void onFailed(int errorCode, String errorDesc);
    }

    public void connect(ServiceConnectCallback connectCallback, ServiceReadyCallback readyCallback) {
        connectCallback.onConnect();
        readyCallback.onServiceReady();
    }

    /**
     * @param json {"nodeId": ..., "prdSubTypeId": ...}
     */
    public void proxyRegisterDevice(String json, ProxyOperationCallback callback) throws DeviceException {
        Device device = DEVICES.get(field(json, "nodeId"));
        if (device == null) {
            callback.onFailed(404, "device not found");
            return;
        }
        device.setCloudId(UUID.randomUUID().toString());
        callback.onSuccess();
        for (DeviceObserver observer : OBSERVERS) {
            observer.onDeviceRegistered(device.getCloudId(), device.getNodeId());
        }
    }

    /**
     * @param json {"cloudId": ...} or {"nodeId": ...}
     */
    public void proxyUnregisterDevice(String json, ProxyOperationCallback callback) throws DeviceException {
        String cloudId = field(json, "cloudId");
        Device device = cloudId.isEmpty() ? DEVICES.get(field(json, "nodeId")) : getDeviceByCloudId(cloudId);
        if (device == null || device.getCloudId().isEmpty()) {
            callback.onFailed(404, "device not registered");
            return;
        }
        String oldCloudId = device.getCloudId();
        device.setCloudId("");
        callback.onSuccess();
        for (DeviceObserver observer : OBSERVERS) {
            observer.onDeviceUnregistered(device.getNodeId(), oldCloudId);
        }
    }

    public Device getDeviceByUdid(String udid) throws DeviceException {
        for (Device device : DEVICES.values()) {
            if (device.getUdid().equals(udid)) {
                return device;
            }
        }
        return null;
    }

    public Device getDevice(String nodeId) throws DeviceException {
        return nodeId == null ? null : DEVICES.get(nodeId);
    }

    public Device getDeviceByCloudId(String cloudId) throws DeviceException {
        for (Device device : DEVICES.values()) {
            if (!device.getCloudId().isEmpty() && device.getCloudId().equals(cloudId)) {
                return device;
            }
        }
        return null;
    }

    public ProductModel getProductModel(String prodId) throws DeviceException {
        return prodId == null ? null : PRODUCTS.get(prodId);
    }

    public List<Device> getOnlineDevices() throws DeviceException {
        List<Device> online = new ArrayList<>();
        for (Device device : DEVICES.values()) {
            if (device.getOnlineStatus() == OnlineStatus.Online) {
                online.add(device);
            }
        }
        return online;
    }

    public void registerDeviceObserver(DeviceObserver observer) throws DeviceException {
        OBSERVERS.add(observer);
    }

    public int setDeviceTypeFilter(String json) throws DeviceException {
        deviceTypeFilter = json;
        return 0;
    }

    private static String field(String json, String key) throws DeviceException {
        try {
            return new JSONObject(json).optString(key, "");
        } catch (JSONException e) {
            throw new DeviceException(400, "bad request: " + e.getMessage());
        }
    }
}
