/*
 * Joins DeviceManagerAdapter and MagicLinkDeviceAdapter to a local device table kept through
 * DeviceDaoWrapper. Each lookup from the adapter passes its result to saveDevice, which merges it
 * into any stored row. Reads by deviceId or nodeId use the stored row first and ask the adapter
 * only when no row exists. The class is also the adapter's DeviceStateListener: it forwards every
 * callback to the one stateListener and refreshes stored rows when a device comes online,
 * registers or changes properties.
 */
package com.hihonor.smartiot.fusiondesktop.business.devicemanager;

import android.text.TextUtils;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.secure.PrivacyUtil;
import com.hihonor.smartiot.common.thread.ThreadPoolHelper;
import com.hihonor.smartiot.fusiondesktop.adapter.devicemanager.DeviceManagerAdapter;
import com.hihonor.smartiot.fusiondesktop.adapter.magiclink.MagicLinkDeviceAdapter;
import com.hihonor.smartiot.fusiondesktop.enums.ErrorCodeAndMsg;
import com.hihonor.smartiot.fusiondesktop.enums.ResponseEntity;
import com.hihonor.smartiot.fusiondesktop.framework.database.device.DeviceInfoPo;
import com.hihonor.smartiot.fusiondesktop.framework.database.wrapper.DeviceDaoWrapper;
import com.hihonor.smartiot.fusiondesktop.framework.device.MagicLinkDevice;
import com.hihonor.smartiot.libbase.device.DeviceProperty;
import com.hihonor.smartiot.libbase.device.DeviceService;
import com.hihonor.smartiot.libbase.device.ProductProfile;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Stream;

/**
 * 统一处理设备管理
 */
public class DeviceManagerImpl implements DeviceManager, DeviceStateListener {
    public final MagicLinkDeviceAdapter magicLinkAdapter = new MagicLinkDeviceAdapter();

    /**
     * Receives this object as its listener, so adapter callbacks arrive in the onDevice methods
     * below.
     */
    public final DeviceManagerAdapter deviceManagerAdapter = new DeviceManagerAdapter(this);

    /**
     * Holds a single listener: setStateListener replaces the previous one, and null stops
     * forwarding.
     */
    public DeviceStateListener stateListener;

    /**
     * Created lazily by getDeviceDao.
     */
    public DeviceDaoWrapper daoWrapper;

    public DeviceManagerImpl() {
        // Initialization runs on a pool thread, and the constructor returns without waiting for
        // it.
        ThreadPoolHelper.getInstance().getExecutor().execute(deviceManagerAdapter::initDeviceManager);
    }

    @Override
    public String getDeviceNameWithTimeout(String udid, int timeoutSeconds) {
        // Each call gets its own single-thread executor so that the wait can be bounded. shutdown
        // in finally frees that thread once the task ends but does not stop a running lookup, so a
        // slow lookup can still save its device after "" was returned.
        ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();
        Callable<String> getDeviceName = () -> resolveDeviceName(udid);
        LogUtil.info("DeviceManagerImpl", "submit task");
        Future<String> future = singleThreadPool.submit(getDeviceName);
        try {
            // Example: 10 waits 10 seconds, while 0, a negative value or anything from 30 up waits
            // 3 seconds.
            String deviceName =
                    future.get(isValidTimeout(timeoutSeconds) ? timeoutSeconds : 3,
                            TimeUnit.SECONDS);
            LogUtil.info("DeviceManagerImpl", "get task result ok.");
            return deviceName;
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            LogUtil.error("DeviceManagerImpl", "get task result error:" + e.getClass());
            // A timeout, an interruption or a failed lookup all return "", the same as an unknown
            // udid.
            return "";
        } finally {
            singleThreadPool.shutdown();
        }
    }

    private String resolveDeviceName(String udid) {
        MagicLinkDevice linkDevice = getDeviceByUdid(udid);
        // getDeviceByUdid also stores the device it finds.
        return linkDevice != null ? linkDevice.getDeviceName() : "";
    }

    /**
     * Accepts 1 to 29 inclusive.
     */
    public final boolean isValidTimeout(int timeoutSeconds) {
        return timeoutSeconds > 0 && timeoutSeconds < 30;
    }

    @Override
    public ResponseEntity requestDeviceControl(String devId, String content) {
        return deviceManagerAdapter.proxyRegister(devId, content);
    }

    @Override
    public boolean isDeviceConnected(String udid) {
        return deviceManagerAdapter.isDeviceRegistered(udid);
    }

    @Override
    public void setStateListener(DeviceStateListener deviceStateListener) {
        stateListener = deviceStateListener;
    }

    @Override
    public ResponseEntity sendMagicLinkRequest(String devId, String content) {
        return magicLinkAdapter.verifyDevice(devId, content);
    }

    @Override
    public String getDeviceProperty(String deviceId, String specifiedServiceId, String propertyId) {
        // The stored row wins. Only when deviceId has no row is the adapter asked, and that lookup
        // also stores the device.
        DeviceInfoPo deviceInfoPo = getDeviceDao().query(deviceId);
        LogUtil.debug("DeviceManagerImpl", "getDeviceProperty, deviceInfoPo=" + deviceInfoPo);
        MagicLinkDevice magicLinkDevice =
                deviceInfoPo != null ? DeviceMapper.toDevice(deviceInfoPo) : getDeviceByUdid(deviceId);
        if (magicLinkDevice != null) {
            return findPropertyValue(magicLinkDevice.getProfile(), specifiedServiceId, propertyId);
        }
        return "";
    }

    @Override
    public MagicLinkDevice getMagicLinkDeviceByNodeId(String nodeId) {
        LogUtil.info("DeviceManagerImpl",
                "getMagicLinkDeviceByNodeId, nodeId=" + PrivacyUtil.maskString(nodeId));
        DeviceInfoPo deviceInfoPo = getDeviceDao().queryByNodeId(nodeId);
        LogUtil.debug("DeviceManagerImpl", "getDeviceProperty, deviceInfoPo=" + deviceInfoPo);
        // Same order as getDeviceProperty: the stored row first, then the adapter, which also
        // stores what it returns.
        return deviceInfoPo == null ? getDeviceByNodeId(nodeId) : DeviceMapper.toDevice(deviceInfoPo);
    }

    @Override
    public ErrorCodeAndMsg getLastError() {
        // Runs initDeviceManager again and returns its result.
        return deviceManagerAdapter.initDeviceManager();
    }

    @Override
    public ResponseEntity invokeDeviceService(String deviceId, String serviceId) {
        return deviceManagerAdapter.proxyUnregister(deviceId, serviceId);
    }

    @Override
    public MagicLinkDevice getMagicLinkDeviceByUdid(String udid) {
        LogUtil.info("DeviceManagerImpl",
                "getMagicLinkDeviceByUdid, udid=" + PrivacyUtil.maskString(udid));
        MagicLinkDevice magicLinkDevice = getDeviceByUdid(udid);
        return magicLinkDevice;
    }

    @Override
    public boolean hasDevice(String udid) {
        // Answered by the adapter's online check, without reading the table.
        return deviceManagerAdapter.isDeviceOnline(udid);
    }

    @Override
    public void onDeviceOffline(String s, String s1) {
        if (stateListener != null) {
            stateListener.onDeviceOffline(s, s1);
        }
    }

    @Override
    public void onDeviceOnline(String nodeId, String udid) {
        if (stateListener != null) {
            stateListener.onDeviceOnline(nodeId, udid);
        }
        // The result is discarded; the call refreshes the stored row for the node after the
        // listener has been told.
        getDeviceByNodeId(nodeId);
    }

    @Override
    public void onDevicePropertyChanged(String nodeId, Map map) {
        // The stored row is preferred, so incoming values merge into persisted ones. When no
        // device is found, the listener receives no callback.
        MagicLinkDevice magicLinkDevice = getMagicLinkDeviceByNodeId(nodeId);
        if (magicLinkDevice == null || magicLinkDevice.getProfile() == null) {
            return;
        }
        // map is raw: keys are service ids and values are lists of DeviceProperty. Null keys, null
        // lists and null entries are skipped, and values of another type throw ClassCastException
        // at the casts.
        Set<Map.Entry> set = map.entrySet();
        for (Map.Entry entry : set) {
            String serviceId = (String) entry.getKey();
            List propertyList = (List) entry.getValue();
            if (serviceId == null || propertyList == null) {
                continue;
            }
            Iterator iterator = propertyList.iterator();
            while (iterator.hasNext()) {
                DeviceProperty deviceProperty = (DeviceProperty) iterator.next();
                if (deviceProperty == null) {
                    continue;
                }
                String propertyId = deviceProperty.getPropertyId();
                LogUtil.info("DeviceManagerImpl",
                        "updateProperty, serviceId=" + serviceId + " propertyId=" + propertyId);
                LogUtil.debug("DeviceManagerImpl", "updateProperty, value=" + deviceProperty.getValue());
                // Example: {"power": [switch=on]} sets property switch of service power to on.
                magicLinkDevice.setProperty(serviceId, propertyId, deviceProperty.getValue());
            }
        }
        // Saved before the listener is told, so a listener that reads through getDeviceProperty
        // sees the new values.
        saveDevice(magicLinkDevice);
        if (stateListener != null) {
            stateListener.onDevicePropertyChanged(nodeId, map);
        }
    }

    @Override
    public void onDeviceRegistered(String cloudId, String udid) {
        if (stateListener != null) {
            stateListener.onDeviceRegistered(cloudId, udid);
        }
        // Called for the side effect of storing the registered device; the result is unused.
        getDeviceByCloudId(cloudId);
    }

    @Override
    public void onDeviceUpdated(String s, String s1) {
        if (stateListener != null) {
            stateListener.onDeviceUpdated(s, s1);
        }
    }

    /**
     * Synchronized so that concurrent first calls from pool threads and callbacks end up with one
     * wrapper.
     */
    public final synchronized DeviceDaoWrapper getDeviceDao() {
        if (daoWrapper == null) {
            daoWrapper = DeviceDaoWrapper.getInstance();
        }
        return daoWrapper;
    }

    public final String findPropertyValue(ProductProfile profile, String specifiedServiceId, String propertyId) {
        if (profile == null) {
            return "";
        }
        // Returns the value of the first property that matches propertyId inside the first service
        // whose id matches, or "" when none does or the value is null. Example: services A{p1=x}
        // and B{p1=y} with specifiedServiceId B and propertyId p1 give "y".
        return profile.getServiceList().stream()
                .filter(Objects::nonNull)
                .filter(deviceService -> matchesServiceId(specifiedServiceId, deviceService))
                .flatMap(deviceService -> propertiesStream(deviceService))
                .filter(Objects::nonNull)
                .filter(deviceProperty -> matchesPropertyId(propertyId, deviceProperty))
                .findFirst()
                .map(DeviceProperty::getValue)
                .orElse("");
    }

    public static boolean matchesServiceId(String id, DeviceService x) {
        // TextUtils.equals treats two nulls as equal, so a null id matches a service whose id is
        // null; matchesPropertyId behaves the same way.
        return TextUtils.equals(x.getServiceId(), id);
    }

    public static boolean matchesPropertyId(String id, DeviceProperty x) {
        return TextUtils.equals(x.getPropertyId(), id);
    }

    public static Stream<DeviceProperty> propertiesStream(DeviceService ds) {
        return ds.getPropertyList().stream();
    }

    public final MagicLinkDevice getDeviceByCloudId(String cloudId) {
        LogUtil.info("DeviceManagerImpl",
                "getDeviceByCloudIdFromDeviceManager, cloudId=" + PrivacyUtil.maskString(cloudId));
        MagicLinkDevice magicLinkDevice = deviceManagerAdapter.getMagicLinkDeviceByCloudId(cloudId);
        saveDevice(magicLinkDevice);
        return magicLinkDevice;
    }

    public final MagicLinkDevice getDeviceByNodeId(String nodeId) {
        LogUtil.info("DeviceManagerImpl",
                "getDeviceByNodeIdFromDeviceManager, nodeId=" + PrivacyUtil.maskString(nodeId));
        MagicLinkDevice magicLinkDevice = deviceManagerAdapter.getMagicLinkDeviceByNodeId(nodeId);
        saveDevice(magicLinkDevice);
        return magicLinkDevice;
    }

    public final MagicLinkDevice getDeviceByUdid(String udid) {
        LogUtil.info("DeviceManagerImpl",
                "getMagicLinkDeviceByUdidFromDeviceManager, udid=" + PrivacyUtil.maskString(udid));
        MagicLinkDevice magicLinkDevice = deviceManagerAdapter.getMagicLinkDeviceByUdid(udid);
        LogUtil.info("DeviceManagerImpl", "getMagicLinkDeviceByUdid end");
        saveDevice(magicLinkDevice);
        return magicLinkDevice;
    }

    /**
     * Identity fields are always overwritten from source. Properties merge: only non-empty source
     * values replace target values, so a stored switch=on survives a source whose switch is empty.
     * A source with no profile copies identity fields only.
     */
    public final void copyDeviceFields(MagicLinkDevice target, MagicLinkDevice source) {
        target.setDeviceId(source.getDeviceId());
        target.setDeviceName(source.getDeviceName());
        target.setDeviceType(source.getDeviceType());
        target.setUdid(source.getUdid());
        target.setSubProductId(source.getSubProductId());
        target.setCloudId(source.getCloudId());
        target.setNodeId(source.getNodeId());
        target.setProductId(source.getProductId());
        ProductProfile profile = source.getProfile();
        if (profile == null) {
            return;
        }
        List<DeviceService> serviceList = profile.getServiceList();
        for (DeviceService deviceService : serviceList) {
            if (deviceService == null) {
                continue;
            }
            List<DeviceProperty> propertyList = deviceService.getPropertyList();
            for (DeviceProperty deviceProperty : propertyList) {
                if (deviceProperty == null || TextUtils.isEmpty(deviceProperty.getValue())) {
                    continue;
                }
                target.setProperty(deviceService.getServiceId(), deviceProperty.getPropertyId(),
                        deviceProperty.getValue());
            }
        }
    }

    public final void saveDevice(final MagicLinkDevice magicLinkDevice) {
        if (magicLinkDevice == null) {
            return;
        }
        // The row is looked up by the device id. A missing row is inserted as mapped.
        DeviceInfoPo deviceInfoPo = getDeviceDao().query(magicLinkDevice.getDeviceId());
        if (deviceInfoPo == null) {
            deviceInfoPo = DeviceMapper.toPo(magicLinkDevice);
            LogUtil.debug("DeviceManagerImpl", "saveDeviceInfo, deviceInfoPo=" + deviceInfoPo);
            getDeviceDao().insert(deviceInfoPo);
        } else {
            // For an existing row, the stored device is rebuilt and overlaid with the new one
            // through copyDeviceFields. The merged device is then written with insert, so stored
            // properties that the new device reports as empty are kept.
            MagicLinkDevice device = DeviceMapper.toDevice(deviceInfoPo);
            copyDeviceFields(device, magicLinkDevice);
            deviceInfoPo = DeviceMapper.toPo(device);
            LogUtil.debug("DeviceManagerImpl", "saveDeviceInfo, deviceInfoPo=" + deviceInfoPo);
            getDeviceDao().insert(deviceInfoPo);
        }
    }
}
