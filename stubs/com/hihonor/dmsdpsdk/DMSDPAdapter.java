// Stand-in for the DMSDP SDK adapter, i.e. the binding to the DMSDP service APK. It records every
// request it is asked (see getCalls) and keeps the registered listeners; the peer side (a device
// and the service) is driven with deviceChanged, serviceChanged and dataArrived.
package com.hihonor.dmsdpsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DMSDPAdapter {
    /**
     * The version this stand-in service reports.
     */
    public static final String SERVICE_VERSION = "11.1.0.673";

    private final Context context;

    private final String apkVersion;

    private final List<String> calls = new CopyOnWriteArrayList<>();

    private final Map<Integer, List<DMSDPListener>> listeners = new ConcurrentHashMap<>();

    private final Map<String, DataListener> dataListeners = new ConcurrentHashMap<>();

    private final Map<BufferDataCallback, String> bufferHandlers = new ConcurrentHashMap<>();

    private final Map<Integer, DeviceInfo> deviceInfos = new ConcurrentHashMap<>();

    public DMSDPAdapter(Context context, String apkVersion) {
        this.context = context;
        this.apkVersion = apkVersion;
    }

    public Context getContext() {
        return context;
    }

    private int record(String call) {
        calls.add(call);
        return 0;
    }

    public List<String> getCalls() {
        return new ArrayList<>(calls);
    }

    public DeviceInfo getDeviceInfo(int businessId) {
        return deviceInfos.get(businessId);
    }

    public String getAPKVersion() {
        return apkVersion;
    }

    public int registerDMSDPListener(int businessId, DMSDPListener listener) {
        listeners.computeIfAbsent(businessId, k -> new CopyOnWriteArrayList<>()).add(listener);
        return record("registerDMSDPListener " + businessId);
    }

    public int unRegisterDMSDPListener(int businessId, DMSDPListener listener) {
        List<DMSDPListener> list = listeners.get(businessId);
        if (list == null || !list.remove(listener)) {
            return -2;
        }
        return record("unRegisterDMSDPListener " + businessId);
    }

    private static String dataKey(int businessId, DMSDPDevice device, int dataType) {
        return businessId + "/" + device.getDeviceId() + "/" + dataType;
    }

    public int registerDataListener(int businessId, DMSDPDevice device, int dataType, DataListener listener) {
        dataListeners.put(dataKey(businessId, device, dataType), listener);
        return record("registerDataListener " + dataKey(businessId, device, dataType));
    }

    public int unRegisterDataListener(int businessId, DMSDPDevice device, int dataType) {
        if (dataListeners.remove(dataKey(businessId, device, dataType)) == null) {
            return -2;
        }
        return record("unRegisterDataListener " + dataKey(businessId, device, dataType));
    }

    /**
     * Like the other request methods here, this only records the call and returns 0, and it
     * ignores extra. Unlike the SDK adapter, nothing reaches the DMSDP service, so no device or
     * service state change follows unless deviceChanged or serviceChanged is called.
     */
    public int connectDevice(int businessId, int channelType, DMSDPDevice device, Map<String, Object> extra) {
        return record("connectDevice " + businessId + " " + channelType + " " + device.getDeviceId());
    }

    public int disconnectDevice(int businessId, int channelType, DMSDPDevice device) {
        return record("disconnectDevice " + businessId + " " + channelType + " " + device.getDeviceId());
    }

    public int requestDeviceService(int businessId, DMSDPDevice device, int serviceTypes) {
        return record("requestDeviceService " + businessId + " " + device.getDeviceId() + " " + serviceTypes);
    }

    public int startDeviceService(int businessId, DMSDPDeviceService service, int type, Map<String, Object> extra) {
        return record("startDeviceService " + businessId + " " + service.getServiceId() + " " + type);
    }

    public int stopDeviceService(int businessId, DMSDPDeviceService service, int type) {
        return record("stopDeviceService " + businessId + " " + service.getServiceId() + " " + type);
    }

    public int updateDeviceService(int businessId, DMSDPDeviceService service, int action, Map<String, Object> extra) {
        if (service == null) {
            return -2;
        }
        return record("updateDeviceService " + businessId + " " + service.getServiceId() + " " + action);
    }

    public int sendData(int businessId, DMSDPDevice device, int dataType, byte[] data) {
        return record("sendData " + businessId + " " + device.getDeviceId() + " " + dataType + " "
                + (data == null ? 0 : data.length));
    }

    public int sendSpecifiedCmd(String command, String param, String extra) {
        return record("sendSpecifiedCmd " + command);
    }

    public int reportData(String apiName, long apiStartTime, long sysStartTime, int result) {
        return record("reportData " + apiName + " " + result);
    }

    public int registerBufferHandler(String key, String param, BufferDataCallback callback) {
        bufferHandlers.put(callback, key);
        return record("registerBufferHandler " + key + " " + param);
    }

    public int unregisterBufferHandler(BufferDataCallback callback) {
        if (callback == null || bufferHandlers.remove(callback) == null) {
            return -2;
        }
        return record("unregisterBufferHandler");
    }

    public int setDeviceInfo(int businessId, DeviceInfo deviceInfo) {
        deviceInfos.put(businessId, deviceInfo);
        return record("setDeviceInfo " + businessId + " " + deviceInfo);
    }

    /**
     * Peer side: the service reports a device state (101 connected, 102 disconnected, ...).
     */
    public void deviceChanged(int businessId, DMSDPDevice device, int state, Map<String, Object> extra) {
        for (DMSDPListener listener : listeners.getOrDefault(businessId, new ArrayList<>())) {
            listener.onDeviceChange(device, state, extra);
        }
    }

    /**
     * Peer side: the service reports a service state (201 available, 204 started, 205 stopped, ...).
     */
    public void serviceChanged(int businessId, DMSDPDeviceService service, int state, Map<String, Object> extra) {
        for (DMSDPListener listener : listeners.getOrDefault(businessId, new ArrayList<>())) {
            listener.onDeviceServiceChange(service, state, extra);
        }
    }

    /**
     * Peer side: a device sends data; returns false when nobody listens for it.
     */
    public boolean dataArrived(int businessId, DMSDPDevice device, int dataType, byte[] data) {
        DataListener listener = dataListeners.get(dataKey(businessId, device, dataType));
        if (listener == null) {
            return false;
        }
        listener.onDataReceive(device, dataType, data);
        return true;
    }
}
