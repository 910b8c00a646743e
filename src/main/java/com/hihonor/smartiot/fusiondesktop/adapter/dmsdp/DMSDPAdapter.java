/*
 * Drives the DvKit SDK to extend display and speaker output to a linked device.
 * enableDisplayAndAudioService calls initDvManager, which connects the kit, blocking up to 3
 * seconds. It then fetches the DvManager, builds a DMSDPDevice from the device's node id and
 * subscribes the observer and data listener, after which the display and speaker services are
 * enabled together. Observer callbacks drop events for any other device id. Service state changes
 * are translated into DMSDPListener states, and a device disconnect tears everything down through
 * deInit. The displayEnabled and kitConnected flags make repeated enable and connect calls return
 * early, and nonzero SDK results are reported through reportError.
 */
package com.hihonor.smartiot.fusiondesktop.adapter.dmsdp;

import android.text.TextUtils;

import com.hihonor.android.os.Build;
import com.hihonor.android.pc.HwPCManagerEx;
import com.hihonor.dmsdpsdk.DMSDPDevice;
import com.hihonor.dmsdpsdk.DataListener;
import com.hihonor.dmsdpsdk.common.Capability;
import com.hihonor.dmsdpsdk.common.DvService;
import com.hihonor.dmsdpsdk.common.ObserverEventType;
import com.hihonor.dmsdpsdk.dvproxy.DvKit;
import com.hihonor.dmsdpsdk.dvproxy.DvManager;
import com.hihonor.dmsdpsdk.dvproxy.IDvDeviceObserver;
import com.hihonor.dmsdpsdk.dvproxy.IDvKitConnectCallback;
import com.hihonor.dmsdpsdk.dvproxy.VirtualManager;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.fusiondesktop.business.cast.MultiAudioInvokeUtil;
import com.hihonor.smartiot.fusiondesktop.dfx.FusionDesktopReporter;
import com.hihonor.smartiot.fusiondesktop.framework.device.MagicLinkDevice;

import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DMSDPAdapter {
    
    private static final String TAG = "DMSDPAdapter";

    /**
     * May be null; every call site checks it before notifying.
     */
    public final DMSDPListener listener;

    /**
     * Set by initDvManager and cleared by deInit; disable returns -1 while it is null.
     */
    public DvManager dvManager;

    /**
     * Written only by handleDisplayStateChange: stored on start success and cleared on an abnormal
     * state.
     */
    public DvService dvService;

    /**
     * The virtual device for the current link; observer callbacks compare incoming device ids
     * against its id.
     */
    public DMSDPDevice device;

    /**
     * True only after enableVirtualService returned 0, which lets enable and disable skip repeated
     * calls.
     */
    public boolean displayEnabled;

    /**
     * Set by the connect callback on code 0, and cleared by onDisconnect and by deInit.
     */
    public boolean kitConnected;
    
    public DMSDPAdapter(DMSDPListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 0 on every path, including timeout and interrupt, so initDvManager goes on to
     * getKitService regardless.
     */
    public final int connectDvKit() {
        if (kitConnected) {
            return 0;
        }
        // Either callback releases the single-count latch, so the caller waits until the first
        // connect result or 3000 ms.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        DvKit.getInstance().connect(BaseUtil.getContext(), new IDvKitConnectCallback() {
            @Override
            public void onConnect(int errorCode) {
                LogUtil.info(TAG, "onConnect, code=" + errorCode);
                if (errorCode == 0) {
                    kitConnected = true;
                }
                countDownLatch.countDown();
            }

            @Override
            public void onDisconnect() {
                LogUtil.info(TAG, "onDisconnect");
                kitConnected = false;
                countDownLatch.countDown();
            }
        });
        try {
            if (!countDownLatch.await(3000L, TimeUnit.MILLISECONDS)) {
                LogUtil.error(TAG, "connectDvKit, Timeout");
            }
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "connectDvKit error, e=" + e.getMessage());
            // Restores the interrupt flag that the catch consumed, so callers can still see it.
            Thread.currentThread().interrupt();
        }
        return 0;
    }

    /**
     * Called from each initDvManager, so every init replaces the previous device object with one
     * whose id is the node id.
     */
    public final DMSDPDevice createDmsdpDevice(String nodeId) {
        DMSDPDevice mDmsdpDevice = new DMSDPDevice(nodeId, 3);
        mDmsdpDevice.addProperties(1034, DMSDPConstants.SPEAKER_COMPONENT_ON);
        mDmsdpDevice.addProperties(1039, 1);
        LogUtil.info(TAG, "createDMSDPDevice device=" + mDmsdpDevice);
        return mDmsdpDevice;
    }

    /**
     * Disables the services first, while dvManager and device are still set, because the disable
     * step needs both; only then is the kit disconnected and the state cleared.
     */
    public synchronized void deInit() {
        disableDisplayAndAudioService();
        DvKit.getInstance().disConnect();
        displayEnabled = false;
        kitConnected = false;
        dvManager = null;
        device = null;
        LogUtil.info(TAG, "deInit");
    }

    public synchronized int disableDisplayAndAudioService() {
        // Nothing is enabled, so the call counts as a success with no SDK call made.
        if (!displayEnabled) {
            LogUtil.info(TAG, "disableDisplayAndAudioService display is disable");
            return 0;
        }
        if (dvManager == null) {
            LogUtil.error(TAG, "disableDisplayAndAudioService, mDvManager is null");
            return -1;
        }
        // Async cast mode is switched off before the services are disabled, mirroring the enable
        // order.
        setAsyncCastMode(false);
        int result = dvManager.disableVirtualService(
                device, EnumSet.of(Capability.DISPLAY, Capability.SPEAKER));
        reportError(DMSDPConstants.DISABLE_SERVICE_FUNCTION_ID, result);
        // The manager holds one observer; the next enable subscribes it again.
        dvManager.unsubscribe(EnumSet.of(ObserverEventType.VIRTUALDEVICE), deviceObserver);
        // The flag is cleared even when the disable result is nonzero.
        displayEnabled = false;
        LogUtil.info(TAG, "disableDisplayAndAudioService result=" + result);
        return result;
    }

    public synchronized int enableDisplayAndAudioService(MagicLinkDevice magicLinkDevice) {
        if (displayEnabled) {
            LogUtil.info(TAG, "enableDisplayAndAudioService display is enable");
            return 0;
        }
        // Runs the full kit connect, manager lookup, device creation and subscription on each
        // enable attempt.
        int result = initDvManager(magicLinkDevice);
        if (result != 0) {
            return result;
        }
        if (device == null) {
            LogUtil.error(TAG, "enableDisplayAndAudioService mDmsdpDevice is null");
            return 0;
        }
        setAsyncCastMode(true);
        // Property 2205 carries the display JSON built by buildDisplayParam.
        device.addProperties(2205, buildDisplayParam());
        LogUtil.info(TAG, "DisplayParam=" + buildDisplayParam());
        result = dvManager.enableVirtualService(device,
                EnumSet.of(Capability.DISPLAY, Capability.SPEAKER), null);
        reportError(DMSDPConstants.ENABLE_SERVICE_FUNCTION_ID, result);
        LogUtil.info(TAG, "enableDisplayAndAudioService result=" + result);
        // Only a zero result marks the services enabled, so a failed enable can be retried.
        if (result == 0) {
            displayEnabled = true;
        }
        return result;
    }

    /**
     * Yields {"MsgType":2,"DisplayName":"SmartIotFusionDesktopDisplay"}; a JSONException is only
     * logged, and whatever was already put is still returned.
     */
    public final String buildDisplayParam() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("MsgType", 2);
            jsonObj.put("DisplayName", "SmartIotFusionDesktopDisplay");
        } catch (final JSONException e) {
            LogUtil.error(TAG, "put json exception!");
        }
        return jsonObj.toString();
    }

    /**
     * Maps SDK service codes 201 to 206 onto listener states, and the start and stop codes are
     * only logged; e.g. 206 clears dvService and notifies SERVICE_STATE_ABNORMAL (5).
     */
    public final void handleDisplayStateChange(int state, DvService service) {
        switch (state) {
            case DMSDPConstants.STATE_SERVICE_STATE_CHANGE_START:
                LogUtil.info(TAG, "handleDisplayStateChange, device service start");
                break;
            case DMSDPConstants.STATE_SERVICE_STATE_CHANGE_STOP:
                LogUtil.info(TAG, "handleDisplayStateChange, device service stop");
                break;
            case DMSDPConstants.STATE_SERVICE_STATE_CHANGE_ABNORMAL:
                dvService = null;
                LogUtil.info(TAG, "handleDisplayStateChange, device service abnormal");
                if (listener != null) {
                    listener.onDisplayStateChanged(DMSDPConstants.SERVICE_STATE_ABNORMAL);
                }
                break;
            case DMSDPConstants.STATE_SERVICE_STATE_CHANGE_START_SUCCESS:
                dvService = service;
                if (listener != null) {
                    listener.onDisplayStateChanged(DMSDPConstants.SERVICE_STATE_START_SUCCESS);
                }
                break;
            case DMSDPConstants.STATE_SERVICE_STATE_CHANGE_STOP_SUCCESS:
                if (listener != null) {
                    listener.onDisplayStateChanged(DMSDPConstants.SERVICE_STATE_STOP_SUCCESS);
                }
                break;
            case DMSDPConstants.STATE_SERVICE_STATE_CHANGE_STOP_FAILED:
                if (listener != null) {
                    listener.onDisplayStateChanged(DMSDPConstants.SERVICE_STATE_STOP_FAILED);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns -1 after reporting under DV_MANAGER_FUNCTION_ID when the kit service is not a
     * DvManager; the device is created and listeners subscribed only after that check.
     */
    public final synchronized int initDvManager(MagicLinkDevice magicLinkDevice) {
        int result = connectDvKit();
        if (result != 0) {
            return result;
        }
        VirtualManager dvManager = DvKit.getInstance().getKitService(DMSDPConstants.DV_MANAGER);
        if (!(dvManager instanceof DvManager)) {
            result = -1;
            reportError(DMSDPConstants.DV_MANAGER_FUNCTION_ID, result);
            return result;
        }
        this.dvManager = (DvManager) dvManager;
        device = createDmsdpDevice(magicLinkDevice.getNodeId());
        subscribeListeners();
        return 0;
    }

    /**
     * Subscribes the device observer for virtual device events and the data listener for this
     * device with type 3; failures are reported and logged but do not stop the sequence.
     */
    public final void subscribeListeners() {
        int result = dvManager.subscribe(
                EnumSet.of(ObserverEventType.VIRTUALDEVICE), deviceObserver);
        reportError(DMSDPConstants.SUBSCRIBE_FUNCTION_ID, result);
        LogUtil.info(TAG, "subscribe result:" + result);
        // 订阅data监听
        result = dvManager.subscribeDataListener(device, 3, dataListener);
        reportError(DMSDPConstants.SUBSCRIBE_DATA_FUNCTION_ID, result);
        LogUtil.info(TAG, "subscribeDataListener result:" + result);
    }

    /**
     * Only nonzero codes are reported, and functionId tells which SDK call failed.
     */
    public final void reportError(int functionId, int errorCode) {
        if (errorCode != 0) {
            FusionDesktopReporter.reportError(906013012,
                    6, functionId, "DMSDP ERROR", errorCode, 0);
        }
    }

    /**
     * 设置异步投屏模式
     */
    public final void setAsyncCastMode(boolean mode) {
        // Below MAGIC_SDK_INT 40 the call does nothing.
        if (Build.VERSION.MAGIC_SDK_INT >= 40) {
            HwPCManagerEx.setIsAsynCastMode(mode);
        }
    }

    /**
     * Shared by subscribe and unsubscribe, so it must stay the same instance for unsubscribe to
     * match.
     */
    public final IDvDeviceObserver deviceObserver = new IDvDeviceObserver() {
        @Override
        public void onDeviceStateChange(DMSDPDevice device, int state, Map map) {
            LogUtil.info(TAG, "onDeviceStateChange device=" + device + " state=" + state);
            // Without an adapter device there is no id to compare, so the event is ignored.
            if (device == null || DMSDPAdapter.this.device == null) {
                LogUtil.warn(TAG, "onDeviceStateChange device is null");
                return;
            }
            if (!TextUtils.equals(device.getDeviceId(), DMSDPAdapter.this.device.getDeviceId())) {
                LogUtil.warn(TAG, "onDeviceStateChange device id isn't equal.");
                return;
            }
            switch (state) {
                case DMSDPConstants.STATE_DEVICE_CONNECT:
                    // On connect, audio device selection is registered and the audio service is
                    // told desktop mode 3.
                    MultiAudioInvokeUtil.registerAudioDeviceSelect();
                    MultiAudioInvokeUtil.setDesktopModeToAudioService(3);
                    LogUtil.info(TAG, "onDeviceStateChange set audio Strategy");
                    break;
                case DMSDPConstants.STATE_DEVICE_DISCONNECT:
                    LogUtil.info(TAG, "onDeviceStateChange, device disconnect");
                    // Teardown runs before the listener hears SERVICE_STATE_DISCONNECTED (4), so
                    // its handler sees cleared state.
                    deInit();
                    if (listener != null) {
                        listener.onDisplayStateChanged(DMSDPConstants.SERVICE_STATE_DISCONNECTED);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDeviceCapabilityStateChange(DvService dvService, int type, Map map) {
            // dvService is the parameter, shadowing the field, while currentDevice is read once
            // from the adapter's device field.
            DMSDPDevice currentDevice = device;
            if (dvService == null || currentDevice == null) {
                LogUtil.error(TAG, "onDeviceCapabilityStateChange, dvService is null");
                return;
            }
            if (!TextUtils.equals(dvService.getDeviceId(), currentDevice.getDeviceId())) {
                LogUtil.warn(TAG, "onDeviceCapabilityStateChange device id isn't equal.");
                return;
            }
            int serviceState = dvService.getServiceType();
            LogUtil.info(TAG, "onDeviceCapabilityStateChange, type="
                    + serviceState + " state=" + type);
            // Only service type 8 is forwarded to handleDisplayStateChange; other types are logged
            // and dropped.
            if (serviceState == 8) {
                handleDisplayStateChange(type, dvService);
            }
        }
    };

    /**
     * Data from the device is only logged; nothing else consumes it.
     */
    public final DataListener dataListener = new DataListener() {
        @Override
        public void onDataReceive(DMSDPDevice device, int type, byte[] bytes) {
            LogUtil.info(TAG, "onDataReceive device=" + device + " dataType=" + type);
        }
    };

}
