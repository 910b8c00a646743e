/*
 * Implements the Binder-side fusion desktop interface, and every method answers through
 * Callback.onResult(code, message, data). The code is "0" for success and "-1" for failure, or an
 * ErrorCodeAndMsg code with its message. Card payloads are parsed into a udid and, for some calls,
 * a product sub type id through MagicRingDeviceUtil. Lookups and requests go to DeviceManager, and
 * connect and reset actions are posted as OperateEvent objects on the default EventBus. The
 * connectedDevice field is written only by onDeviceEvent from returning DeviceEvent objects.
 * onCardShow and onCardHide read it, so a connect shows up there only after a matching event
 * arrives.
 */
package com.hihonor.smartiot.fusiondesktop;

import android.os.RemoteException;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.api.Callback;
import com.hihonor.smartiot.api.IFusionDesktopManager;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.secure.PrivacyUtil;
import com.hihonor.smartiot.fusiondesktop.business.devicemanager.DeviceManager;
import com.hihonor.smartiot.fusiondesktop.dfx.FusionDesktopReporter;
import com.hihonor.smartiot.fusiondesktop.enums.ErrorCodeAndMsg;
import com.hihonor.smartiot.fusiondesktop.enums.ResponseEntity;
import com.hihonor.smartiot.fusiondesktop.framework.device.MagicLinkDevice;
import com.hihonor.smartiot.fusiondesktop.framework.event.DeviceEvent;
import com.hihonor.smartiot.fusiondesktop.framework.event.OperateEvent;
import com.hihonor.smartiot.fusiondesktop.util.FusionDesktopUtil;
import com.hihonor.smartiot.fusiondesktop.util.MagicRingDeviceUtil;
import com.hihonor.smartiot.fusiondesktop.util.SmartConnectionUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class IFusionDesktopManagerImpl extends IFusionDesktopManager.Stub {
    
    private static final String TAG = "IFusionDesktopManagerImpl";

    /**
     * Supplies device lookup by udid, the stored last error, and the link, control and service
     * requests used below.
     */
    public final DeviceManager deviceManager;
    
    /**
     * Non-null means a device is taken: onCardShow then refuses a new connect, and onCardHide
     * reports "0".
     */
    public MagicLinkDevice connectedDevice;

    public IFusionDesktopManagerImpl(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    @Override
    public void onDesktopEnter(Callback callback) throws RemoteException {
        boolean isSupport = FusionDesktopUtil.isSupportFusionDesktop();
        LogUtil.info(TAG, "isSupportFusionDesktop, isSupport=" + isSupport);
        // The message and data are always empty here; only the code carries the answer.
        callback.onResult(isSupport ? "0" : "-1", "", "");
    }

    @Override
    public void onCardAdded(String cardData, Callback callback) throws RemoteException {
        String udid = MagicRingDeviceUtil.getUdid(cardData);
        LogUtil.info(TAG, "disconnectFusionDesktop, udid=" + PrivacyUtil.maskString(udid));
        MagicLinkDevice device = deviceManager.getMagicLinkDeviceByUdid(udid);
        // An unknown udid gets ILLEGAL_ARGUMENT, and no event is posted.
        if (device == null) {
            sendIllegalArgumentResult(callback);
            return;
        }
        OperateEvent operateEvent = new OperateEvent();
        // Type 1 with sub type "5" is posted for subscribers; success is reported as soon as post
        // returns, not when a subscriber has acted on it.
        operateEvent.setType(1);
        operateEvent.setSubType("5");
        operateEvent.setDevice(device);
        EventBus.getDefault().post(operateEvent);
        callback.onResult("0", "success", "");
    }

    @Override
    public void onCardRemoved(String cardData, Callback callback) throws RemoteException {
        String udid = MagicRingDeviceUtil.getUdid(cardData);
        LogUtil.info(TAG, "isDeviceOnline, udid=" + PrivacyUtil.maskString(udid));
        // The answer is "0" only if DeviceManager already holds a device for this udid.
        boolean isOnline = deviceManager.hasDevice(udid);
        callback.onResult(isOnline ? "0" : "-1", "", "");
    }

    @Override
    public void queryCardState(String cardData, Callback callback) throws RemoteException {
        String udid = MagicRingDeviceUtil.getUdid(cardData);
        LogUtil.info(TAG, "isDeviceRegister, udid=" + PrivacyUtil.maskString(udid));
        // Unlike onCardRemoved, this asks whether the udid is connected rather than merely known.
        boolean isRegister = deviceManager.isDeviceConnected(udid);
        callback.onResult(isRegister ? "0" : "-1", "", "");
    }

    @Override
    public void onDesktopExit(Callback callback) throws RemoteException {
        boolean result = SmartConnectionUtil.jumpToSettings();
        LogUtil.info(TAG, "jumpSmartConnection, result=" + result);
        callback.onResult(result ? "0" : "-1", "", "");
    }

    @Override
    public void updateCardData(String cardData, String key, String value, Callback callback) throws RemoteException {
        String udid = MagicRingDeviceUtil.getUdid(cardData);
        LogUtil.info(TAG, "setFusionDesktopProperty, udid=" + PrivacyUtil.maskString(udid) + " key=" + key);
        // The value is stored per udid and key; onCardAction reads it back with the same pair.
        boolean result = FusionDesktopUtil.putPreference(udid, key, value);
        callback.onResult(result ? "0" : "-1", "", "");
    }

    /**
     * Shared by the lookup failures in onCardAdded and onCardShow so that both report the same
     * numeric code and message.
     */
    public final void sendIllegalArgumentResult(Callback callback) throws RemoteException {
        ErrorCodeAndMsg errorCodeAndMsg = ErrorCodeAndMsg.ILLEGAL_ARGUMENT;
        callback.onResult(String.valueOf(errorCodeAndMsg.getCode()), errorCodeAndMsg.getMessage(), "");
    }

    /**
     * A type 2 event with no device attached; onCardUpdate posts it after every control request
     * that is reached.
     */
    public final void sendResetEvent() {
        OperateEvent event = new OperateEvent();
        event.setType(2);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onCardClick(String cardData, Callback callback) throws RemoteException {
        String udid = MagicRingDeviceUtil.getUdid(cardData);
        String prdSubTypeId = MagicRingDeviceUtil.getPrdSubTypeId(cardData);
        LogUtil.info(TAG, "unRegisterDevice, udid=" + PrivacyUtil.maskString(udid));
        // The response's error code and description are forwarded unchanged, with empty data.
        ResponseEntity responseEntity = deviceManager.invokeDeviceService(prdSubTypeId, udid);
        callback.onResult(responseEntity.getErrorCode(), responseEntity.getErrorDesc(), "");
    }

    @Override
    public void onCardShow(String cardData, Callback callback) throws RemoteException {
        // Only one device at a time: while connectedDevice is set, the call is rejected before the
        // card data is even parsed.
        if (connectedDevice != null) {
            ErrorCodeAndMsg errorCodeAndMsg = ErrorCodeAndMsg.OTHER_DEVICE_ALREADY_CONNECT;
            callback.onResult(String.valueOf(errorCodeAndMsg.getCode()), errorCodeAndMsg.getMessage(), "");
            return;
        }
        String udid = MagicRingDeviceUtil.getUdid(cardData);
        LogUtil.info(TAG, "connectFusionDesktop, udid=" + PrivacyUtil.maskString(udid));
        MagicLinkDevice device = deviceManager.getMagicLinkDeviceByUdid(udid);
        if (device == null) {
            sendIllegalArgumentResult(callback);
            return;
        }
        OperateEvent operateEvent = new OperateEvent();
        // Type 0 asks subscribers to connect this device; connectedDevice changes only when a
        // DeviceEvent comes back.
        operateEvent.setType(0);
        operateEvent.setDevice(device);
        EventBus.getDefault().post(operateEvent);
        callback.onResult("0", "success", "");
    }

    /**
     * Delivered on an EventBus background thread once this object is registered; types 0 and 2
     * store the event's device and any other type clears it, e.g. a type 1 event leaves
     * connectedDevice null so onCardHide answers "-1".
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDeviceEvent(@NotNull DeviceEvent event) {
        LogUtil.info(TAG, "onDeviceEvent, type=" + event.getType());
        if (event.getType() == 0 || event.getType() == 2) {
            connectedDevice = event.getDevice();
        } else {
            connectedDevice = null;
        }
    }

    @Override
    public void onCardHide(String cardData, Callback callback) throws RemoteException {
        String resultCode = (connectedDevice != null) ? "0" : "-1";
        LogUtil.info(TAG, "getFusionDesktopConnectState, resultCode=" + resultCode);
        callback.onResult(resultCode, "", "");
    }

    @Override
    public void registerDesktopListener(Callback callback) throws RemoteException {
        boolean enable = SmartConnectionUtil.isSmartConnectionEnable();
        LogUtil.info(TAG, "isSmartConnectionEnable, enable=" + enable);
        callback.onResult(enable ? "0" : "-1", "", "");
    }

    @Override
    public void onCardAction(String cardData, String key, Callback callback) throws RemoteException {
        String udid = MagicRingDeviceUtil.getUdid(cardData);
        LogUtil.info(TAG, "getFusionDesktopProperty, udid=" + PrivacyUtil.maskString(udid) + " key=" + key);
        // The stored value is wrapped as {key: value} and serialized through GsonUtil; the code is
        // "0" whatever the lookup returned.
        String value = FusionDesktopUtil.getPreference(udid, key);
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty(key, value);
        callback.onResult("0", "success", GsonUtil.beanToJson(jsonObj));
    }

    @Override
    public void onCardUpdate(String password, String cardData, String transactionId, Callback callback) throws RemoteException {
        LogUtil.info(TAG, "verifyAndRegister");
        // A failure recorded earlier by DeviceManager ends the call before any link request is
        // sent.
        ErrorCodeAndMsg lastError = deviceManager.getLastError();
        if (lastError.isNotSuccess()) {
            callback.onResult(Integer.toString(lastError.getCode()), lastError.getMessage(), "");
            return;
        }
        ResponseEntity responseEntity = deviceManager.sendMagicLinkRequest(transactionId, password);
        if (!responseEntity.isSuccess()) {
            // On failure the response data is cast to String and passed through as the callback
            // data.
            callback.onResult(responseEntity.getErrorCode(), responseEntity.getErrorDesc(), (String) responseEntity.getData());
            return;
        }
        // On success the response data is the udid of the linked device, which drives the control
        // request.
        String udid = (String) responseEntity.getData();
        String prdSubTypeId = MagicRingDeviceUtil.getPrdSubTypeId(cardData);
        ResponseEntity entity = deviceManager.requestDeviceControl(prdSubTypeId, udid);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("udid", udid);
        // The reset event is posted after the control request, whether it succeeded or not.
        sendResetEvent();
        if (entity.isSuccess()) {
            MagicLinkDevice magicLinkDevice = deviceManager.getMagicLinkDeviceByUdid(udid);
            // Device status is reported only when control succeeded.
            FusionDesktopReporter.reportDeviceStatusAsync(magicLinkDevice);
        }
        // The control result code goes back with data {"udid": udid}.
        callback.onResult(entity.getErrorCode(), entity.getErrorDesc(), jsonObject.toString());
    }

}
