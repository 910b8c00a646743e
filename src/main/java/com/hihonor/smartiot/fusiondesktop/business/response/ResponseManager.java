/*
 * Connects one remote device at a time to the local UI, from the first incoming message through
 * the confirmation dialog to disconnect. Incoming bytes reach onDataReceived through
 * SessionManager's callback and are decoded by ProtocolManager into events. Each event is then
 * posted to EventBus for the UI, held while the user confirms, or answered with a status message.
 * Outgoing events from the EventBus subscribers go through sendData, which encodes, sends and
 * reports the result. The methods share currentDevice, the held event, the phone-initiated flag
 * and the connect start time, and onDeviceDisconnected resets them. A main-looper Handler holds
 * one delayed message (what 1001) that disconnects after 15 minutes unless it is cancelled or
 * re-armed; the data, timer and EventBus entry points all synchronize on this object.
 */
package com.hihonor.smartiot.fusiondesktop.business.response;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.device.DeviceUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.fusiondesktop.business.confirm.ConfirmDialogActivity;
import com.hihonor.smartiot.fusiondesktop.business.devicemanager.DeviceManager;
import com.hihonor.smartiot.fusiondesktop.dfx.FusionDesktopReporter;
import com.hihonor.smartiot.fusiondesktop.framework.device.MagicLinkDevice;
import com.hihonor.smartiot.fusiondesktop.framework.event.AbstractSendEvent;
import com.hihonor.smartiot.fusiondesktop.framework.event.CastEvent;
import com.hihonor.smartiot.fusiondesktop.framework.event.ConfirmEvent;
import com.hihonor.smartiot.fusiondesktop.framework.event.ConnectEvent;
import com.hihonor.smartiot.fusiondesktop.framework.event.DeviceEvent;
import com.hihonor.smartiot.fusiondesktop.framework.event.Event;
import com.hihonor.smartiot.fusiondesktop.framework.event.OperateEvent;
import com.hihonor.smartiot.fusiondesktop.framework.event.SendEvent;
import com.hihonor.smartiot.fusiondesktop.framework.protocol.ProtocolManager;
import com.hihonor.smartiot.fusiondesktop.framework.session.SessionManager;
import com.hihonor.smartiot.fusiondesktop.util.FusionDesktopJumpHandler;
import com.hihonor.smartiot.fusiondesktop.util.FusionDesktopUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 处理响应事件
 *
 */
public class ResponseManager {
    private static final String TAG = "ResponseManager";

    // 接收和发送数据的通道
    public final SessionManager sessionManager;

    // 设备管理类
    public final DeviceManager deviceManager;

    // 协议管理类，处理设备数据编解码
    public final ProtocolManager protocolManager = new ProtocolManager();

    // 记录设备连接开始时间
    public long connectStartTime = 0L;

    // 15分钟定时器
    public final Handler timeoutHandler;

    // 标记当前连接的设备,按现有工程，控板同一时间只能被一台设备控制
    public MagicLinkDevice currentDevice;

    // 当前拦截的事件
    public Event interceptingEvent;

    // 记录连接设备是否为手机发起的，是则无需弹窗
    public boolean isPhoneInitiate;

    /**
     * 构造方法
     *
     * @param deviceManager 系统设备管理对象
     */
    public ResponseManager(DeviceManager deviceManager) {
        // Every message this Handler receives runs handleTimeoutMessage on the main thread;
        // sendTimeoutMessage and removeTimeoutMessage arm and cancel what 1001 on it.
        timeoutHandler = new Handler(Looper.getMainLooper(), this::handleTimeoutMessage);
        // Data from any device reaches onDataReceived through this callback, and SessionManager is
        // given the constructor argument directly.
        sessionManager = new SessionManager(deviceManager, this::onDataReceived);
        this.deviceManager = deviceManager;
    }

    /**
     * 处理超时消息
     *
     * @param msg 消息
     * @return 是否已处理
     */
    private synchronized boolean handleTimeoutMessage(Message msg) {
        // A null message is still reported as handled, so the Handler does nothing more with it.
        if (msg == null) {
            return true;
        }

        // Only what 1001, the value sendTimeoutMessage posts, triggers a disconnect; any other
        // message is consumed without effect.
        final int whatConnectionTimeout = 1001;
        if (msg.what == whatConnectionTimeout) {
            LogUtil.info(TAG, "handleMessage what:" + msg.what);
            // The disconnect uses subtype "6", so handleDisconnectDevice leaves the timer alone,
            // because this message has already been delivered. "6" also becomes the close reason
            // that is reported.
            final int close_fusion_desktop_timeout = 6;
            final int type_disconnect = 1;
            OperateEvent fusionDesktopEvent = new OperateEvent();
            fusionDesktopEvent.setType(type_disconnect);
            fusionDesktopEvent.setSubType(String.valueOf(close_fusion_desktop_timeout));
            handleDisconnectDevice(fusionDesktopEvent);
        }
        // 返回true表示消息已处理
        return true;
    }

    /**
     * 通知设备等待确认
     */
    public final void notifyDeviceWaitingConfirm() {
        // Posts a type 2 DeviceEvent for currentDevice; onDataReceived calls this just before it
        // opens the confirmation dialog.
        final int typeWaitingConfirm = 2;
        DeviceEvent deviceEvent = new DeviceEvent();
        deviceEvent.setType(typeWaitingConfirm);
        deviceEvent.setDevice(currentDevice);
        EventBus.getDefault().post(deviceEvent);
    }

    /**
     * 设备建立连接之后的处理
     */
    public final void onDeviceConnected() {
        // Runs when a link is accepted, either automatically in onDataReceived or after the user
        // agrees in onConfirmEvent; it arms the 15-minute timer and posts a type 0 DeviceEvent.
        LogUtil.info(TAG, "deviceConnect, mCurrentDevice" + currentDevice);
        // 开始超时计时
        sendTimeoutMessage();

        // 更新UI
        final int typeConnected = 0;
        DeviceEvent deviceEvent = new DeviceEvent();
        deviceEvent.setType(typeConnected);
        deviceEvent.setDevice(currentDevice);
        EventBus.getDefault().post(deviceEvent);
    }

    /**
     * 设备连接断开之后的处理
     *
     * @param reason 断开原因
     */
    public final void onDeviceDisconnected(String reason) {
        // The type 1 DeviceEvent is posted before any state is cleared, so subscribers still
        // receive the device that is going away.
        LogUtil.info(TAG, "deviceDisconnect, mCurrentDevice" + currentDevice);
        final int typeDisconnected = 1;
        DeviceEvent deviceEvent = new DeviceEvent();
        deviceEvent.setType(typeDisconnected);
        deviceEvent.setDevice(currentDevice);
        EventBus.getDefault().post(deviceEvent);

        // Reason "2", used by handleConnectEvent, passes 0 as the second closeSession argument;
        // every other reason passes 10000.
        final String reasonAnotherDeviceConnected = "2";
        if (TextUtils.equals(reason, reasonAnotherDeviceConnected)) {
            sessionManager.closeSession(currentDevice, 0);
        } else {
            sessionManager.closeSession(currentDevice, 10000);
        }

        // connectStartTime is non-zero only after onDataReceived has recorded a device. For
        // example, a start of 1000 and a current time of 61000 report a cost of 60000; resetting
        // it to 0 stops a later disconnect from reporting again.
        if (connectStartTime != 0) {
            long cost = System.currentTimeMillis() - connectStartTime;
            FusionDesktopReporter.reportCloseAsync(currentDevice, reason, cost);
            connectStartTime = 0L;
        }

        // 置空/初始化内存中对设备的管理状态
        currentDevice = null;
        isPhoneInitiate = false;
    }

    /**
     * 获取PC融合桌面的deeplink
     *
     * @param deviceId 设备Id
     * @return PC融合桌面deeplink
     */
    public final String getControlPanelDeeplink(String deviceId) {
        // Reads the controlPanelDeeplink property of the DccFusionDesktop service. A null or empty
        // result falls back to a fixed home-page deeplink, so callers always get a non-empty
        // string.
        final String dccService = "DccFusionDesktop";
        final String dccServiceProperty = "controlPanelDeeplink";
        String deepLink = deviceManager.getDeviceProperty(deviceId, dccService, dccServiceProperty);
        return TextUtils.isEmpty(deepLink)
                ? "smarthome://home.example/deep_link?route_path=/HomePage/main&page_type=native" : deepLink;
    }

    /**
     * 息屏或锁屏时给PC返回状态
     *
     * @param magicLinkDevice 设备
     */
    public final void sendScreenLockedMessage(MagicLinkDevice magicLinkDevice) {
        // 息屏上报203
        LogUtil.warn(TAG, "confirm dialog screen off or locked");
        // Type 203 carries no data and goes straight to the given device, because onDataReceived
        // has already cleared currentDevice when it calls this.
        SendEvent sendEvent = new SendEvent();
        sendEvent.setMessageType(203);
        sendData(magicLinkDevice, sendEvent);
    }

    /**
     * 处理主动发起的设备连接
     *
     * @param fusionDesktopEvent 控制事件
     */
    public final void handleConnectDevice(OperateEvent fusionDesktopEvent) {
        // Setting isPhoneInitiate makes the device's later reply auto-connect without the dialog
        // and stops openControlPanel from launching anything.
        MagicLinkDevice device = fusionDesktopEvent.getDevice();
        if (device == null) {
            LogUtil.error(TAG, "handleConnectDevice, device is null");
            return;
        }
        LogUtil.info(TAG, "handleConnectDevice");
        isPhoneInitiate = true;
        String deviceId = device.getDeviceId();
        SendEvent sendEvent = new SendEvent();
        // The payload holds the device ID under udid, e.g. {"udid":"abc"}, and is sent as type 151
        // directly to that device rather than through onRequestEvent.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("udid", deviceId);
        sendEvent.setMessageType(151);
        sendEvent.setMessageData(jsonObject.toString());
        sendData(device, sendEvent);
    }

    /**
     * 处理连接事件
     *
     * @param connectEvent 连接事件
     */
    public final void handleConnectEvent(ConnectEvent connectEvent) {
        LogUtil.info(TAG, "handleConnectEvent, messageType=" + connectEvent.getMessageType());
        // Only message type 154 has an effect. The timer is cancelled, the link is torn down with
        // reason "2", and the held event is dropped, so a pending dialog's acceptance later finds
        // nothing to send.
        if (connectEvent.getMessageType() == 154) {
            removeTimeoutMessage();
            onDeviceDisconnected("2");
            interceptingEvent = null;
        }
    }

    /**
     * 处理断开连接
     *
     * @param event 控制事件
     */
    public final void handleDisconnectDevice(OperateEvent event) {
        // Reached from onOperateEvent and from the timer; the subtype also serves as the reason
        // passed to onDeviceDisconnected.
        LogUtil.info(TAG, "handleDisconnectDevice");

        // 非超时断开时移除超时定时器
        final String typeTimeout = "6";
        if (!typeTimeout.equals(event.getSubType())) {
            removeTimeoutMessage();
        }

        // 发送断开连接
        SendEvent sendEvent = new SendEvent();
        JsonObject jsonObject = new JsonObject();
        // The subtype is forwarded as msgSubType in a type 152 message, e.g. {"msgSubType":"6"} on
        // timeout.
        jsonObject.addProperty("msgSubType", event.getSubType());
        sendEvent.setMessageType(152);
        sendEvent.setMessageData(jsonObject.toString());
        // 152 goes through onRequestEvent to currentDevice. It must be sent before
        // onDeviceDisconnected clears currentDevice; with no device there is no one to tell.
        if (currentDevice != null) {
            onRequestEvent(sendEvent);
        }
        onDeviceDisconnected(event.getSubType());
    }

    /**
     * 给PC返回Android设备忙状态
     *
     * @param magicLinkDevice 发来数据的设备
     */
    public final void sendDeviceBusyMessage(MagicLinkDevice magicLinkDevice) {
        // 给PC返回已有其他设备连接
        LogUtil.warn(TAG, "other device already connect");
        // Sends a data-less type 202 to the given device; reportSendResult then records a failure
        // with code "3" against currentDevice, not against the refused device.
        SendEvent sendEvent = new SendEvent();
        sendEvent.setMessageType(202);
        sendData(magicLinkDevice, sendEvent);
    }

    /**
     * 接收数据回调
     *
     * @param magicLinkDevice 发送数据的设备
     * @param data            收到设备发来的消息
     */
    public final synchronized void onDataReceived(MagicLinkDevice magicLinkDevice, byte[] data) {
        // While currentDevice is set, data from any other device ID is answered with type 202 and
        // is not decoded.
        if (currentDevice != null && !TextUtils.equals(currentDevice.getDeviceId(), magicLinkDevice.getDeviceId())) {
            sendDeviceBusyMessage(magicLinkDevice);
            return;
        }
        Event event = protocolManager.decodeForDevice(magicLinkDevice, data);
        // When decoding yields no event, the data is logged and dropped.
        if (event == null) {
            LogUtil.error(TAG, "handleReceivedData, event is null");
            return;
        }
        // 处理断开事件
        if (event instanceof ConnectEvent) {
            // ConnectEvents are handled before the confirmation check, so a type 154 can still end
            // a session while the dialog is open.
            handleConnectEvent((ConnectEvent) event);
            return;
        }

        // 如果正在弹窗确认的过程中，重复收到其他消息，一律不处理
        if (interceptingEvent != null) {
            LogUtil.warn(TAG, "user is confirming");
            // The sender gets type 204 instead of having its message processed; the held event
            // remains the first one received.
            sendNeedConfirmMessage(magicLinkDevice);
            return;
        }

        // 根据事件类型刷新超时时间
        refreshTimeoutMessage(event);
        if (currentDevice != null) {
            // 如果已经连接，则直接将消息发送给UI显示
            EventBus.getDefault().post(event);
            return;
        }
        // With no device recorded, a type 109 CastEvent is dropped without opening a session;
        // every other event starts one.
        if (!isEventNeedConfirmDialog(event)) {
            return;
        }

        // 记录当前连接的设备
        currentDevice = magicLinkDevice;
        // The sender becomes currentDevice, and the jump handler, start time and connect report
        // are all set before the user has confirmed.
        FusionDesktopJumpHandler.getInstance().setDevice(currentDevice);
        connectStartTime = System.currentTimeMillis();
        FusionDesktopReporter.reportDeviceConnectAsync(currentDevice);

        // 设备无需确认或由手机发起的连接，则不需要弹窗确认，直接连接
        boolean isAutoConnect = isNoUserConfirm(magicLinkDevice) || isPhoneInitiate;
        FusionDesktopReporter.reportPopAsync(currentDevice, isAutoConnect);
        String deepLink = getControlPanelDeeplink(currentDevice.getDeviceId());
        if (isAutoConnect) {
            onDeviceConnected();
            EventBus.getDefault().post(event);

            // 打开控制面板
            openControlPanel(deepLink);
        } else {
            // 先拦截消息，弹窗等待用户确认
            if (DeviceUtil.isScreenOn() && !DeviceUtil.isScreenLocked()) {
                notifyDeviceWaitingConfirm();
                showConfirmDialog(currentDevice, deepLink);
                interceptingEvent = event;
            } else {
                // 息屏或锁屏时给PC返回状态
                currentDevice = null;
                sendScreenLockedMessage(magicLinkDevice);
            }
        }
    }

    /**
     * 当前设备是否已确认连接
     *
     * @return 是否确认连接
     */
    public final boolean isConnectionConfirmed() {
        // onRequestEvent uses this to block type 107 until the user has agreed.
        return currentDevice != null && interceptingEvent == null;
    }

    /**
     * 该事件是不是需要连接弹窗
     *
     * @param event 信息事件
     * @return 是否需要确认弹窗
     */
    public final boolean isEventNeedConfirmDialog(Event event) {
        // 如果是停止应用的信息则不弹窗
        if (event instanceof CastEvent) {
            // Only a CastEvent of type 109 skips the dialog; every other event, CastEvent or not,
            // needs it.
            CastEvent castEvent = (CastEvent) event;
            final int typeStopApp = 109;
            if (castEvent.getMessageType() == typeStopApp) {
                LogUtil.warn(TAG, "isEventNeedConfirmDialog, stop app, not need confirm dialog");
                return false;
            }
        }
        return true;
    }

    /**
     * 设备是否无需确认直接连接
     *
     * @param magicLinkDevice 需要检查的设备
     * @return 是否无需弹窗确认
     */
    public final boolean isNoUserConfirm(MagicLinkDevice magicLinkDevice) {
        // The preference must equal "0" exactly; a missing or different value means the dialog is
        // required.
        String deviceId = magicLinkDevice.getDeviceId();
        String noUserConfirmDevice = FusionDesktopUtil.getPreference(deviceId, "noUserConfirm");
        return TextUtils.equals(noUserConfirmDevice, "0");
    }

    /**
     * 用户连接确认
     *
     * @param event 连接确认类型
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void onConfirmEvent(@NotNull ConfirmEvent event) {
        // Type 1 is a refusal. Type 201 goes out through onRequestEvent to currentDevice before
        // onDeviceDisconnected clears it, with reason "4".
        FusionDesktopReporter.reportClickAsync(currentDevice, event.getType());
        final int typeUserReject = 1;
        if (event.getType() == typeUserReject) {
            LogUtil.warn(TAG, "user not agree open fusion desktop");
            sendUserRejectMessage();
            final String typeUserDeny = "4";
            onDeviceDisconnected(typeUserDeny);
        } else {
            // Any other type is an acceptance; it is ignored when the device or held event was
            // already cleared, e.g. by a type 154 arriving during the dialog.
            if (currentDevice == null || interceptingEvent == null) {
                LogUtil.error(TAG, "mCurrentDevice or mInterceptingEvent is null");
                return;
            }
            LogUtil.warn(TAG, "user agree open fusion desktop");
            // The timer is armed first and the held event then adjusts it, so a held 109 restarts
            // it and a held 106 cancels it.
            onDeviceConnected();

            // 发送确认过程中拦截的事件
            EventBus.getDefault().post(interceptingEvent);

            // 根据拦截的事件刷新超时时间
            refreshTimeoutMessage(interceptingEvent);
        }
        // Cleared on both paths, so new messages are no longer answered with type 204.
        interceptingEvent = null;
    }

    /**
     * 处理主页面连接断开事件
     *
     * @param event 控制事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void onOperateEvent(OperateEvent event) {
        LogUtil.info(TAG, "onOperateEvent");
        final int typeDisconnect = 1;
        final int typeConnect = 0;
        final int typeMagicLinkInit = 2;
        // Type 0 starts a phone-side connection, 1 disconnects, and 2 only sets isPhoneInitiate,
        // so the next inbound connection skips the dialog.
        switch (event.getType()) {
            case typeConnect:
                handleConnectDevice(event);
                break;
            case typeDisconnect:
                handleDisconnectDevice(event);
                break;
            case typeMagicLinkInit:
                isPhoneInitiate = true;
                break;
            default:
                LogUtil.info(TAG, "onOperateEvent unknown type, type=" + event.getType());
                break;
        }
    }

    /**
     * 响应控制事件
     *
     * @param event 控制事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void onRequestEvent(AbstractSendEvent event) {
        LogUtil.info(TAG, "onRequestEvent");
        // Only type 107 is held back until isConnectionConfirmed; every other event passes
        // straight to sendData.
        if (event instanceof SendEvent) {
            SendEvent sendEvent = (SendEvent) event;
            final int messageTypeDropFile = 107;
            if (messageTypeDropFile == sendEvent.getMessageType() && !isConnectionConfirmed()) {
                // 未确认连接时，不发送该消息
                LogUtil.warn(TAG, "not confirmed when send msg type:" + sendEvent.getMessageType());
                return;
            }
        }
        // The target is always currentDevice.
        sendData(currentDevice, event);
    }

    /**
     * 根据事件类型，刷新超时提醒时间
     *
     * @param event 控制事件
     */
    public final void refreshTimeoutMessage(Event event) {
        // Only CastEvents change the timer: 106 cancels it outright, 109 re-arms the full 15
        // minutes, and other types leave it untouched.
        if (event instanceof CastEvent) {
            CastEvent castEvent = (CastEvent) event;
            final int messageTypeKeepAlive = 106;
            final int messageTypeStopApp = 109;
            int messageType = castEvent.getMessageType();
            LogUtil.info(TAG, "refreshFusionDesktopTimeoutMsg cast event type:" + messageType);
            switch (messageType) {
                case messageTypeKeepAlive:
                    // 收到PC发来的保活消息，移除定时器
                    removeTimeoutMessage();
                    break;
                case messageTypeStopApp:
                    sendTimeoutMessage();
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 移除超时定时器
     */
    public final void removeTimeoutMessage() {
        LogUtil.info(TAG, "removeFusionDesktopTimeoutMsg");
        timeoutHandler.removeMessages(1001);
    }

    /**
     * 发送数据结果上报
     *
     * @param event      消息事件
     * @param sendStatus 是否发送成功
     */
    public final void reportSendResult(AbstractSendEvent event, int sendStatus) {
        // Only SendEvents of types 103, 201 and 202 are reported. 103 counts as success unless the
        // send returned -1, while 201 and 202 are always reported as failures.
        if (!(event instanceof SendEvent)) {
            return;
        }
        SendEvent sendEvent = (SendEvent) event;
        if (sendEvent.getMessageType() == 103) {
            boolean sendSuccess = sendStatus != -1;
            FusionDesktopReporter.reportResultAsync(currentDevice, sendSuccess, "1");
        } else if (sendEvent.getMessageType() == 201) {
            FusionDesktopReporter.reportResultAsync(currentDevice, false, "2");
        } else if (sendEvent.getMessageType() == 202) {
            FusionDesktopReporter.reportResultAsync(currentDevice, false, "3");
        }
    }

    /**
     * 发送消息到设备
     *
     * @param magicLinkDevice 设备
     * @param event           消息事件
     */
    public final void sendData(MagicLinkDevice magicLinkDevice, AbstractSendEvent event) {
        LogUtil.info(TAG, "sendData, device=" + magicLinkDevice);
        // Encoding, sending and reporting run in that order on the calling thread; the send status
        // is used only by reportSendResult.
        byte[] data = protocolManager.encodeForDevice(magicLinkDevice, event);
        int sendStatus = sessionManager.sendData(magicLinkDevice, data);
        reportSendResult(event, sendStatus);
    }

    /**
     * 发送消息超时时间
     */
    public final void sendTimeoutMessage() {
        LogUtil.info(TAG, "sendFusionDesktopTimeoutMsg");
        // 移除尚未处理的超时消息
        timeoutHandler.removeMessages(1001);
        final int connectDelayMs = 900000; // 15分钟=900000毫秒
        timeoutHandler.sendEmptyMessageDelayed(1001, connectDelayMs); // 发送定时消息，超时后断开连接
    }

    /**
     * 给PC返回要弹窗的状态
     *
     * @param magicLinkDevice MagicLink设备信息
     */
    public final void sendNeedConfirmMessage(MagicLinkDevice magicLinkDevice) {
        LogUtil.warn(TAG, "send need confirm dialog Msg");
        // Type 204 is sent both when the dialog opens and for each message that arrives while it
        // is open.
        SendEvent sendEvent = new SendEvent();
        sendEvent.setMessageType(204);
        sendData(magicLinkDevice, sendEvent);
    }

    /**
     * 发送用户取消连接消息
     */
    public final void sendUserRejectMessage() {
        // Routed through onRequestEvent, so the target is currentDevice and reportSendResult
        // records a failure with code "2".
        SendEvent sendEvent = new SendEvent();
        sendEvent.setMessageType(201);
        onRequestEvent(sendEvent);
    }

    /**
     * 显示确认弹窗
     *
     * @param magicLinkDevice MagicLink设备信息
     * @param deepLink        融合PC桌面deeplink
     */
    public final void showConfirmDialog(MagicLinkDevice magicLinkDevice, String deepLink) {
        // The device gets type 204 before the dialog activity starts. The activity receives the
        // device name, looked up with 3 as its timeout argument, and the deeplink as extras.
        sendNeedConfirmMessage(magicLinkDevice);
        Intent intent = new Intent();
        intent.setClass(BaseUtil.getContext(), ConfirmDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("deviceName", deviceManager.getDeviceNameWithTimeout(magicLinkDevice.getDeviceId(), 3));
        intent.putExtra("controlPanelDeeplink", deepLink);
        BaseUtil.startActivitySafely(intent);
    }

    /**
     * 通过deeplink启动控制面板
     *
     * @param deepLink PC融合桌面deeplink
     */
    public final void openControlPanel(String deepLink) {
        // A phone-started link launches nothing; otherwise the deeplink is opened with ACTION_VIEW
        // in a new task.
        if (isPhoneInitiate) {
            LogUtil.warn(TAG, "not start touchpad activity when mIsPhoneInitiate is " + isPhoneInitiate);
            return;
        }
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setData(Uri.parse(deepLink));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseUtil.startActivitySafely(i);
    }
}
