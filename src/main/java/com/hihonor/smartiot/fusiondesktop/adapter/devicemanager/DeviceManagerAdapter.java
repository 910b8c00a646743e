/*
 * Wraps the platform DeviceManager service so callers can proxy-register and proxy-unregister
 * devices, check whether a device is online or registered, and build MagicLinkDevice snapshots
 * with their service profiles. Each public entry point first calls initDeviceManager. That method
 * connects once, waits for both the connect callback and the service-ready signal, and then
 * installs the device observer, the profile observers on online TVs, and the TV networking filter.
 * Asynchronous platform callbacks become blocking calls through a CountDownLatch with a timeout,
 * and the outcome is written into a ResponseEntity. proxyRegister and the device observer share
 * lock and waitingUdid, so a registration can wait until its device comes online. Observer events
 * and property changes are converted to libbase types and forwarded to the DeviceStateListener.
 */
package com.hihonor.smartiot.fusiondesktop.adapter.devicemanager;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.DeviceProductType;
import com.hihonor.devicemanager.OnlineStatus;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.PropertyModel;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.ServiceModel;
import com.hihonor.devicemanager.observer.DeviceObserver;
import com.hihonor.devicemanager.observer.DeviceProfileObserver;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.file.FileUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.secure.PrivacyUtil;
import com.hihonor.smartiot.fusiondesktop.business.devicemanager.DeviceStateListener;
import com.hihonor.smartiot.fusiondesktop.dfx.FusionDesktopReporter;
import com.hihonor.smartiot.fusiondesktop.enums.ErrorCodeAndMsg;
import com.hihonor.smartiot.fusiondesktop.enums.ResponseEntity;
import com.hihonor.smartiot.fusiondesktop.framework.device.MagicLinkDevice;
import com.hihonor.smartiot.fusiondesktop.util.FusionDesktopUtil;
import com.hihonor.smartiot.libbase.agreement.PrivacyAgreementUtil;
import com.hihonor.smartiot.libbase.device.DeviceProperty;
import com.hihonor.smartiot.libbase.device.DeviceService;
import com.hihonor.smartiot.libbase.device.ProductProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class DeviceManagerAdapter {
    private static final String TAG = "DeviceManagerAdapter";

    /**
     * Monitor shared by waitForOnlineDevice and onDeviceOnline. waitingUdid is written and
     * compared under it, so the online callback can wake exactly the thread that is waiting.
     */
    public final Object lock = new Object();

    /**
     * Single instance built from the application context in the constructor; connect, observer
     * registration and every query go through it.
     */
    public final DeviceManager deviceManager;

    /**
     * May be null; every place that forwards to it checks for null first.
     */
    public final DeviceStateListener stateListener;

    /**
     * 设备管理服务是否初始化完成
     */
    public boolean initialized;

    /**
     * 正在等待上线的设备udid
     */
    public String waitingUdid;

    /**
     * Does not connect; the connection is deferred to the first initDeviceManager call.
     */
    public DeviceManagerAdapter(DeviceStateListener stateListener) {
        deviceManager = new DeviceManager(BaseUtil.getContext());
        this.stateListener = stateListener;
    }

    /**
     * Blocks the caller in two stages: up to 30 s in waitForOnlineDevice for the device to be
     * online, then up to 50 s for the platform's register callback. The result is SUCCESS,
     * DEVICE_NOT_ONLINE, REGISTER_FAIL or REGISTER_TIMEOUT.
     */
    public ResponseEntity proxyRegister(String productId, String udid) {
        initDeviceManager();
        LogUtil.info(TAG, "proxyRegister, udid=" + PrivacyUtil.maskString(udid));

        Device device = waitForOnlineDevice(udid);
        // Starts as ERROR; every exit path below overwrites it before returning.
        ResponseEntity response = new ResponseEntity<>(ErrorCodeAndMsg.ERROR);
        // A device without a nodeId counts as not online, because the register request below is
        // keyed by nodeId.
        if (device == null || TextUtils.isEmpty(device.getNodeId())) {
            LogUtil.error(TAG, "proxyRegister, device is null");
            response.setCodeAndMsg(ErrorCodeAndMsg.DEVICE_NOT_ONLINE);
            // The error code is parsed back out of the response just set, and no platform code is
            // available, so 0 is passed.
            FusionDesktopReporter.reportError(906013011, 2, 11004, response.getErrorDesc(), Integer.parseInt(response.getErrorCode()), 0);
            return response;
        }
        try {
            JsonObject json = new JsonObject();
            json.addProperty("prdSubTypeId", productId);
            json.addProperty("nodeId", device.getNodeId());

            // Single-count latch: whichever of onSuccess, onFailed, timeout or interrupt reaches
            // it first decides the response.
            CountDownLatch latch = new CountDownLatch(1);
            LogUtil.info(TAG, "proxyRegister, nodeId=" + PrivacyUtil.maskString(device.getNodeId()));
            deviceManager.proxyRegisterDevice(json.toString(), new DeviceManager.ProxyOperationCallback() {
                @Override
                public void onSuccess() {
                    // Locking on response and checking the count makes the outcome first-wins. A
                    // callback that lands after the timeout has already counted down returns
                    // without overwriting REGISTER_TIMEOUT.
                    synchronized (response) {
                        if (latch.getCount() == 0) {
                            return;
                        }
                        response.setCodeAndMsg(ErrorCodeAndMsg.SUCCESS);
                        LogUtil.info(TAG, "proxyRegister success");
                        latch.countDown();
                    }
                }

                @Override
                public void onFailed(int errorCode, String errorDesc) {
                    LogUtil.error(TAG, "proxyRegister failed, errorCode=" + errorCode + " reason=" + errorDesc);
                    synchronized (response) {
                        if (latch.getCount() == 0) {
                            return;
                        }
                        response.setCodeAndMsg(ErrorCodeAndMsg.REGISTER_FAIL);
                        // errorType 3 is used for failures the platform reports; its own code goes
                        // in the last argument.
                        reportRegister(3, Integer.parseInt(response.getErrorCode()), errorDesc, errorCode);
                        latch.countDown();
                    }
                }
            });
            try {
                // await can return false just as a callback is finishing, so the count is checked
                // again under the response lock before the timeout is recorded.
                if (!latch.await(50000L, TimeUnit.MILLISECONDS)) {
                    synchronized (response) {
                        if (latch.getCount() > 0) {
                            latch.countDown();
                            response.setCodeAndMsg(ErrorCodeAndMsg.REGISTER_TIMEOUT);
                            // errorType 2 is used for timeouts, with no platform code.
                            reportRegister(2, Integer.parseInt(response.getErrorCode()), response.getErrorDesc(), 0);
                        }
                    }
                }
            } catch (InterruptedException exception) {
                LogUtil.error(TAG, "register interrupted");
                // Restores the interrupt flag so code further up the stack still sees it.
                Thread.currentThread().interrupt();
                synchronized (response) {
                    if (latch.getCount() > 0) {
                        latch.countDown();
                        response.setCodeAndMsg(ErrorCodeAndMsg.REGISTER_TIMEOUT);
                        // errorType 1 is used for local failures: interruption here, and a
                        // synchronous DeviceException below.
                        reportRegister(1, Integer.parseInt(response.getErrorCode()), exception.getMessage(), 0);
                    }
                }
            }

        } catch (DeviceException e) {
            LogUtil.error(TAG, "proxyRegisterFail, DeviceException e=" + e);
            // Thrown synchronously by proxyRegisterDevice, so no callback follows and the latch is
            // never awaited.
            response.setCodeAndMsg(ErrorCodeAndMsg.REGISTER_FAIL);
            reportRegister(1, Integer.parseInt(response.getErrorCode()), e.getMessage(), 0);
        }
        return response;
    }

    /**
     * Unlike registration, this does not wait for the device to come online; it only needs the
     * stored cloudId. isNeedNotifyDevice is sent as the string "true", not a boolean.
     */
    public ResponseEntity proxyUnregister(String productId, String udid) {
        initDeviceManager();
        LogUtil.info(TAG, "proxyUnregister, udid=" + PrivacyUtil.maskString(udid));
        ResponseEntity response = new ResponseEntity<>();
        String cloudId;
        try {
            // A missing device and a lookup failure both give INVALID_DEVICE, and neither is
            // reported.
            Device device = deviceManager.getDeviceByUdid(udid);
            if (device == null) {
                LogUtil.error(TAG, "proxyUnregister, device is null");
                response.setCodeAndMsg(ErrorCodeAndMsg.INVALID_DEVICE);
                return response;
            }
            cloudId = device.getCloudId();
        } catch (DeviceException e) {
            LogUtil.error(TAG, "proxyUnregister DeviceException e=" + e.getMessage());
            response.setCodeAndMsg(ErrorCodeAndMsg.INVALID_DEVICE);
            return response;
        }
        LogUtil.info(TAG, "proxyUnregister cloudId=" + PrivacyUtil.maskString(cloudId));
        JsonObject json = new JsonObject();
        CountDownLatch latch = new CountDownLatch(1);
        json.addProperty("prdSubTypeId", productId);
        json.addProperty("cloudId", cloudId);
        json.addProperty("isNeedNotifyDevice", "true");
        try {
            // Either callback sets the result and counts the latch down once; the waiting thread
            // below reads response after await returns.
            deviceManager.proxyUnregisterDevice(json.toString(), new DeviceManager.ProxyOperationCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.info(TAG, "proxyUnregister success, udid=" + PrivacyUtil.maskString(udid));
                    response.setCodeAndMsg(ErrorCodeAndMsg.SUCCESS);
                    latch.countDown();
                }

                @Override
                public void onFailed(int errorCode, String errorDesc) {
                    LogUtil.error(TAG, "proxyUnregister fail, errorCode=" + errorCode + " reason=" + errorDesc);
                    response.setCodeAndMsg(ErrorCodeAndMsg.UNREGISTER_FAIL);
                    reportUnregister(3, Integer.parseInt(response.getErrorCode()), errorDesc, errorCode);
                    latch.countDown();
                }
            });
        } catch (DeviceException e) {
            LogUtil.error(TAG, "proxyUnregister fail: " + e.getMessage());
            response.setCodeAndMsg(ErrorCodeAndMsg.UNREGISTER_FAIL);
            reportUnregister(1, Integer.parseInt(response.getErrorCode()), e.getMessage(), 0);
            return response;
        }
        try {
            // Same 50 s bound as registration. On timeout, errorType 2 is reported with the
            // UNREGISTER_TIMEOUT code.
            if (!latch.await(50000L, TimeUnit.MILLISECONDS)) {
                response.setCodeAndMsg(ErrorCodeAndMsg.UNREGISTER_TIMEOUT);
                reportUnregister(2, Integer.parseInt(response.getErrorCode()), response.getErrorDesc(), 0);
            }
        } catch (InterruptedException exception) {
            LogUtil.error(TAG, "unregister interrupted");
            Thread.currentThread().interrupt();
            response.setCodeAndMsg(ErrorCodeAndMsg.UNREGISTER_TIMEOUT);
            reportUnregister(1, Integer.parseInt(response.getErrorCode()), exception.getMessage(), 0);
        }
        return response;
    }

    /**
     * True only when the status is exactly OnlineStatus.Online; a missing device or a
     * DeviceException both yield false.
     */
    public boolean isDeviceOnline(String udid) {
        initDeviceManager();
        Device device;
        try {
            device = deviceManager.getDeviceByUdid(udid);
            if (device == null) {
                LogUtil.warn(TAG, "isDeviceOnline, device is null");
                return false;
            }
            LogUtil.info(TAG, "isDeviceOnline onlineStatus=" + device.getOnlineStatus());
            return device.getOnlineStatus() == OnlineStatus.Online;
        } catch (DeviceException e) {
            LogUtil.error(TAG, "isDeviceRegister DeviceException e=" + e.getMessage());
            return false;
        }
    }

    /**
     * Registered means a non-empty cloudId. A device that is known locally by udid but has an
     * empty or null cloudId returns false.
     */
    public boolean isDeviceRegistered(String udid) {
        initDeviceManager();
        Device device;
        try {
            device = deviceManager.getDeviceByUdid(udid);
            if (device == null) {
                LogUtil.warn(TAG, "isDeviceRegister, device is null");
                return false;
            }
            String cloudId = device.getCloudId();
            LogUtil.info(TAG, "isDeviceRegister cloudId=" + PrivacyUtil.maskString(cloudId));
            return !TextUtils.isEmpty(cloudId);
        } catch (DeviceException e) {
            LogUtil.error(TAG, "isDeviceRegister DeviceException e=" + e.getMessage());
            return false;
        }
    }

    /**
     * synchronized, so concurrent first callers do not connect twice. A second caller blocks until
     * the first finishes, then sees initialized and returns SUCCESS. Once onDisconnect or a failed
     * step clears the flag, the next call runs the whole sequence again.
     */
    public synchronized ErrorCodeAndMsg initDeviceManager() {
        if (initialized) {
            LogUtil.warn(TAG, "already init");
            return ErrorCodeAndMsg.SUCCESS;
        }
        LogUtil.info(TAG, "initDeviceManager");
        // Two signals must both arrive: the connect callback (onConnect or onDisconnect) and the
        // service-ready runnable passed as the second argument.
        CountDownLatch connectLatch = new CountDownLatch(1);
        CountDownLatch serviceLatch = new CountDownLatch(1);

        deviceManager.connect(new DeviceManager.ServiceConnectCallback() {
            @Override
            public void onConnect() {
                initialized = true;
                connectLatch.countDown();
            }

            @Override
            public void onDisconnect() {
                // Clearing the flag makes the next public call reconnect. Counting down also wakes
                // a pending awaitServiceInit instead of leaving it to the 5 s timeout.
                initialized = false;
                LogUtil.warn(TAG, "deviceManager service disconnected");
                connectLatch.countDown();
            }
        }, () -> markServiceReady(serviceLatch));

        // Waits up to 5 s for the connect callback and then up to 5 s for service readiness, about
        // 10 s at most.
        ErrorCodeAndMsg initResult = awaitServiceInit(serviceLatch, connectLatch);
        if (initResult.isNotSuccess()) {
            // onConnect may already have set the flag to true; clearing it forces a retry on the
            // next call.
            initialized = false;
            return initResult;
        }

        // The device observer goes first, so devices that come online later get profile observers
        // through onDeviceOnline. Already-online TVs are covered by registerProfileObservers, and
        // the networking filter comes last.
        try {
            deviceManager.registerDeviceObserver(deviceObserver);
            registerProfileObservers();
            enableDeviceNetworking();
        } catch (DeviceException e) {
            LogUtil.error(TAG, "deviceManager register failed: " + e.getMessage());
            // Any failure here clears the flag so the whole connect sequence reruns next time,
            // even though the service itself connected.
            initialized = false;
            return ErrorCodeAndMsg.REGISTER_DEVICE_MANAGER_OBSERVER_FAIL;
        }

        return ErrorCodeAndMsg.SUCCESS;
    }

    /**
     * Only Third_TV devices that are already online get the profile observer here; onDeviceOnline
     * registers it for any device that comes online later. A DeviceException, from the list or
     * from one device, ends the loop and is only logged, so init still succeeds.
     */
    public final void registerProfileObservers() {
        LogUtil.info(TAG, "registerProfileObserver");
        try {
            List<Device> devices = deviceManager.getOnlineDevices();
            if (devices == null || devices.isEmpty()) {
                LogUtil.warn(TAG, "registerProfileObserver online devices is empty.");
                return;
            }
            for (Device device : devices) {
                if (device != null && device.getDeviceProductType() == DeviceProductType.Third_TV) {
                    LogUtil.info(TAG, "registerProfileObserver name:" + PrivacyUtil.maskString(device.getDeviceName()));
                    device.registerDeviceProfileObserver(profileObserver);
                }
            }
        } catch (DeviceException e) {
            LogUtil.error(TAG, "registerProfileObserver getOnlineDevices failed: " + e.getMessage());
        }
    }

    /**
     * One shared instance is registered on many devices, and nodeId tells the source apart. Event
     * changes are ignored; only property changes are forwarded.
     */
    public final DeviceProfileObserver profileObserver = new DeviceProfileObserver() {
        @Override
        public void onDeviceEventChanged(String nodeId, Map map) {
        }

        @Override
        public void onDevicePropertyChanged(String nodeId, Map map) {
            // The raw map is passed to convertProperties as Map<String, List<Property>> without a
            // check; entries with a null key or a null list are skipped there.
            if (map == null) {
                return;
            }
            LogUtil.info(TAG, "onDevicePropertyChanged, map.size=" + map.size());
            if (stateListener != null) {
                stateListener.onDevicePropertyChanged(nodeId, convertProperties(map));
            }
        }
    };

    /**
     * Online and offline events add or remove the profile observer, and online events also wake a
     * pending waitForOnlineDevice. Registered and updated events are forwarded to the listener,
     * while unregistered events are only logged.
     */
    public final DeviceObserver deviceObserver = new DeviceObserver() {
        @Override
        public void onDeviceOnline(String cloudId, String nodeId) {
            LogUtil.info(TAG, "onDeviceOnline nodeId=" + PrivacyUtil.maskString(cloudId));
            // waitForOnlineDevice holds lock from setting waitingUdid until it enters wait. So
            // this block can only run once that thread is waiting, and the notify cannot be lost
            // between its check and its wait.
            synchronized (lock) {
                try {
                    Device device = deviceManager.getDevice(cloudId);
                    if (device != null) {
                        device.registerDeviceProfileObserver(profileObserver);
                        // Only the awaited udid triggers notifyAll; other devices just get the
                        // profile observer.
                        if (TextUtils.equals(device.getUdid(), waitingUdid)) {
                            lock.notifyAll();
                        }
                    }
                } catch (Exception e) {
                    LogUtil.error(TAG, "onDeviceOnline Exception=" + e);
                }
            }
            // Forwarded outside the lock, so listener work does not delay a waiting registration.
            if (stateListener != null) {
                stateListener.onDeviceOnline(cloudId, nodeId);
            }
        }

        @Override
        public void onDeviceOffline(String cloudId, String nodeId) {
            LogUtil.info(TAG, "onDeviceOffline nodeId=" + PrivacyUtil.maskString(cloudId));
            try {
                // A failed lookup or unregister is logged, and the listener is still told the
                // device went offline.
                Device device = deviceManager.getDevice(cloudId);
                if (device != null) {
                    device.unregisterDeviceProfileObserver(profileObserver);
                }
            } catch (Exception e) {
                LogUtil.error(TAG, "unregisterDeviceProfileObserver Exception=" + e);
            }

            if (stateListener != null) {
                stateListener.onDeviceOffline(cloudId, nodeId);
            }
        }

        @Override
        public void onDeviceRegistered(String cloudId, String nodeId) {
            LogUtil.info(TAG, "onDeviceRegistered, cloudId=" + PrivacyUtil.maskString(cloudId));
            if (stateListener != null) {
                stateListener.onDeviceRegistered(cloudId, nodeId);
            }
        }

        @Override
        public void onDeviceUnregistered(String cloudId, String nodeId) {
            LogUtil.info(TAG, "device is unregister");
        }

        @Override
        public void onDeviceUpdated(String cloudId, String nodeId) {
            LogUtil.debug(TAG, "onDeviceUpdated");
            if (stateListener != null) {
                stateListener.onDeviceUpdated(cloudId, nodeId);
            }
        }
    };

    /**
     * Returns at once if the device is already online with a nodeId. Otherwise it waits once for
     * up to 30 s, releasing lock meanwhile, then queries again. Early wake, timeout or spurious
     * wake-up all lead to the same single re-query. After the wait the nodeId is not checked again
     * here; proxyRegister checks it. waitingUdid keeps its last value after return.
     */
    public final Device waitForOnlineDevice(String udid) {
        synchronized (lock) {
            try {
                // Set under the lock before the query, so an onDeviceOnline for this udid blocks
                // until this thread waits and then matches it.
                waitingUdid = udid;
                Device device = deviceManager.getDeviceByUdid(udid);
                if (device != null) {
                    LogUtil.info(TAG, "waitDeviceOnlineAndGetDevice, nodeId=" + PrivacyUtil.maskString(device.getNodeId())
                            + " onlineStatus=" + device.getOnlineStatus());
                } else {
                    LogUtil.info(TAG, "waitDeviceOnlineAndGetDevice, device is null");
                }
                if (device == null || TextUtils.isEmpty(device.getNodeId()) || device.getOnlineStatus() != OnlineStatus.Online) {
                    // woken early by onDeviceOnline when the awaited udid comes online
                    lock.wait(30000L);
                    Device deviceResult = deviceManager.getDeviceByUdid(udid);
                    if (deviceResult == null) {
                        return null;
                    }
                    if (deviceResult.getOnlineStatus() != OnlineStatus.Online) {
                        return null;
                    }
                    return deviceResult;
                }
                return device;
            } catch (InterruptedException | DeviceException e) {
                LogUtil.error(TAG, "waitDeviceOnlineAndGetNodeId Exception e=" + e.getMessage());
                LogUtil.error(TAG, "code=" + FileUtil.zipToBase64(udid));
                return null;
            }
        }
    }

    /**
     * Matches only a service whose id is exactly "baseInfo"; a null id does not match.
     */
    public static boolean isBaseInfoService(ServiceModel model) {
        return TextUtils.equals(model.getServiceId(), "baseInfo");
    }

    /**
     * Service-ready runnable handed to connect; it is static because it only touches the latch it
     * is given.
     */
    public static void markServiceReady(CountDownLatch latch) {
        LogUtil.info(TAG, "deviceManager service ready");
        latch.countDown();
    }

    /**
     * The connect latch is checked first. If no connect callback arrives in 5 s, the service latch
     * is not awaited at all. Either timeout gives INIT_MAGIC_LINK_TIMEOUT, and interruption gives
     * INIT_DEVICE_MANAGER_FAIL.
     */
    public final ErrorCodeAndMsg awaitServiceInit(CountDownLatch serviceLatch, CountDownLatch connectLatch) {
        try {
            boolean connected = connectLatch.await(5000L, TimeUnit.MILLISECONDS);
            boolean serviceReady;
            if (!connected) {
                return ErrorCodeAndMsg.INIT_MAGIC_LINK_TIMEOUT;
            }
            serviceReady = serviceLatch.await(5000L, TimeUnit.MILLISECONDS);
            if (!serviceReady) {
                return ErrorCodeAndMsg.INIT_MAGIC_LINK_TIMEOUT;
            }
        } catch (InterruptedException exception) {
            LogUtil.error(TAG, "deviceManager service init interrupted");
            Thread.currentThread().interrupt();
            return ErrorCodeAndMsg.INIT_DEVICE_MANAGER_FAIL;
        }
        return ErrorCodeAndMsg.SUCCESS;
    }

    /**
     * Returns null when no device has this udid or the device lookup throws. If only the product
     * model lookup fails, the device is still returned, but without the baseInfo service.
     */
    public MagicLinkDevice getMagicLinkDeviceByUdid(String udid) {
        initDeviceManager();

        Device device = null;
        ProductModel model;
        try {
            device = deviceManager.getDeviceByUdid(udid);
            model = device != null ? deviceManager.getProductModel(device.getProdId()) : null;
        } catch (DeviceException e) {
            LogUtil.error(TAG, "getMagicLinkDeviceByUdid, DeviceException e=" + e);
            model = null;
        }
        return device != null ? toMagicLinkDevice(device, model) : null;
    }

    /**
     * Same pattern as the udid lookup, keyed by nodeId through getDevice.
     */
    public MagicLinkDevice getMagicLinkDeviceByNodeId(String nodeId) {
        initDeviceManager();

        Device device = null;
        ProductModel model;
        try {
            device = deviceManager.getDevice(nodeId);
            model = device != null ? deviceManager.getProductModel(device.getProdId()) : null;
        } catch (DeviceException e) {
            LogUtil.error(TAG, "getMagicLinkDeviceByNodeId, DeviceException e=" + e);
            model = null;
        }
        return device != null ? toMagicLinkDevice(device, model) : null;
    }

    /**
     * Same pattern again, keyed by cloudId.
     */
    public MagicLinkDevice getMagicLinkDeviceByCloudId(String cloudId) {
        initDeviceManager();

        Device device = null;
        ProductModel model;
        try {
            device = deviceManager.getDeviceByCloudId(cloudId);
            model = device != null ? deviceManager.getProductModel(device.getProdId()) : null;
        } catch (DeviceException e) {
            LogUtil.error(TAG, "getMagicLinkDeviceByCloudId, DeviceException e=" + e);
            model = null;
        }
        return device != null ? toMagicLinkDevice(device, model) : null;
    }

    /**
     * A DeviceException from any getter, for example getAllService, makes the whole result null
     * rather than a partly filled device.
     */
    public final MagicLinkDevice toMagicLinkDevice(Device device, ProductModel productModel) {
        try {
            return new MagicLinkDevice.Builder(device.getUdid())
                    .deviceName(device.getDeviceName())
                    .nodeId(device.getNodeId())
                    .cloudId(device.getCloudId())
                    .productId(device.getProdId())
                    .subProductId(device.getProductSubType())
                    .deviceType(device.getDevType())
                    .profile(buildProductProfile(device.getProdId(), device.getAllService(), productModel))
                    .build();
        } catch (DeviceException e) {
            LogUtil.error(TAG, "mapping, DeviceException e=" + e);
            return null;
        }
    }

    /**
     * A null service list gives an empty list, and null services are skipped. For example, two
     * live services and a model with baseInfo give three entries, with baseInfo last.
     */
    public final ProductProfile buildProductProfile(String prodId, List<Service> serviceList, ProductModel productModel) {
        List<DeviceService> newServiceList = new ArrayList<>();
        if (serviceList != null) {
            newServiceList = serviceList.stream()
                    .filter(Objects::nonNull)
                    .map(this::toDeviceService)
                    .collect(Collectors.toList());
        }

        addBaseInfoService(newServiceList, productModel);
        return new ProductProfile.Builder().setProdId(prodId).setServiceList(newServiceList).build();
    }

    /**
     * baseInfo comes from the product model's default values, not from live device values. A
     * property whose default is 0 becomes the value "0". The service is appended to the caller's
     * list in place.
     */
    public final void addBaseInfoService(List<DeviceService> deviceServices, ProductModel productModel) {
        if (productModel == null) {
            LogUtil.error(TAG, "setBaseInfoService, productModel is null");
            return;
        }
        ServiceModel baseInfoServiceModel = productModel.getServiceModelList().stream()
                .filter(Objects::nonNull)
                .filter(DeviceManagerAdapter::isBaseInfoService)
                .findFirst()
                .orElse(null);
        if (baseInfoServiceModel == null) {
            LogUtil.error(TAG, "setBaseInfoService, baseInfoServiceModel is null");
            return;
        }
        List<DeviceProperty> propertyList = baseInfoServiceModel.getPropertyModelList().stream()
                .filter(Objects::nonNull)
                .map(this::toDefaultDeviceProperty)
                .collect(Collectors.toList());
        deviceServices.add(new DeviceService.Builder()
                .setTitle(baseInfoServiceModel.getTitle())
                .setServiceId(baseInfoServiceModel.getServiceId())
                .setPropertyList(propertyList)
                .build());
    }

    /**
     * Entries with null values are dropped. The map key is not used; the propertyId comes from the
     * Property itself.
     */
    public final DeviceService toDeviceService(Service service) {
        List<DeviceProperty> newPropertyList = service.getProperties().entrySet().stream()
                .filter(Objects::nonNull)
                .filter(DeviceManagerAdapter::hasNonNullValue)
                .map(this::entryToDeviceProperty)
                .collect(Collectors.toList());
        return new DeviceService.Builder()
                .setTitle(service.getTitle())
                .setServiceId(service.getServiceId())
                .setPropertyList(newPropertyList)
                .build();
    }

    public static boolean hasNonNullValue(Map.Entry<String, Property> entry) {
        return entry.getValue() != null;
    }

    private DeviceProperty entryToDeviceProperty(Map.Entry<String, Property> entry) {
        return toDeviceProperty(entry.getValue());
    }

    /**
     * String.valueOf turns a null value into the text "null" instead of throwing.
     */
    public final DeviceProperty toDeviceProperty(Property property) {
        return new DeviceProperty.Builder()
                .setPropertyId(property.getPropertyId())
                .setValue(String.valueOf(property.getPropertyValue()))
                .build();
    }

    /**
     * Same conversion as toDeviceProperty, but it reads the model's default value; a null default
     * also becomes "null".
     */
    public final DeviceProperty toDefaultDeviceProperty(PropertyModel propertyModel) {
        return new DeviceProperty.Builder()
                .setPropertyId(propertyModel.getPropertyId())
                .setValue(String.valueOf(propertyModel.getDefaultValue()))
                .build();
    }

    /**
     * Entries with a null key or list are skipped; elements inside each list are not null-checked.
     * The keys are copied unchanged into a new HashMap.
     */
    public final Map<String, List<DeviceProperty>> convertProperties(Map<String, List<Property>> map) {
        Map<String, List<DeviceProperty>> newMap = new HashMap<>();
        for (Map.Entry<String, List<Property>> entry : map.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            List<DeviceProperty> propertyList = entry.getValue().stream()
                    .map(this::toDeviceProperty)
                    .collect(Collectors.toList());
            newMap.put(entry.getKey(), propertyList);
        }

        return newMap;
    }

    /**
     * Silent no-op unless the smart-connection agreement is accepted and fusion desktop is
     * supported. The filter enables networking for the THIRD_TV device type, and its result is
     * only logged at debug level.
     */
    public final void enableDeviceNetworking() {
        if (!PrivacyAgreementUtil.isSmartConnectionAgreed()
                || !FusionDesktopUtil.isSupportFusionDesktop()) {
            return;
        }
        try {
            JsonObject json = new JsonObject();
            json.addProperty("devType", "THIRD_TV");
            json.addProperty("enableNetworkFlag", true);
            LogUtil.debug(TAG, "enableDeviceNetworking result: " + deviceManager.setDeviceTypeFilter(json.toString()));
        } catch (DeviceException e) {
            LogUtil.error(TAG, "enableDeviceNetworking failed, e=" + e.getMessage());
        }
    }

    /**
     * errorType follows the usage above: 1 for local failures, 2 for timeouts, 3 for
     * platform-reported failures. The other fixed codes are passed through unchanged.
     */
    public final void reportRegister(int errorType, int errorCode, String errorDesc, int platformErrorCode) {
        FusionDesktopReporter.reportError(906013011, errorType, 11002, errorDesc, errorCode, platformErrorCode);
    }

    /**
     * Same as reportRegister except for the operation code, which also differs from the not-online
     * report in proxyRegister.
     */
    public final void reportUnregister(int errorType, int errorCode, String errorDesc, int platformErrorCode) {
        FusionDesktopReporter.reportError(906013011, errorType, 11003, errorDesc, errorCode, platformErrorCode);
    }
}
