/*
 * Receives push data messages and hands them to PushMessageManager after classifying them. A
 * message is dropped if it is null, has no data, or arrives before the assistant agreement is
 * accepted. Otherwise the parsing, the report event and the dispatch run on the scheduled executor
 * instead of the push callback thread. Classification uses the JSON payload: notify-id messages
 * map to device-change or notification types, and scene messages map to a scene-change type. A new
 * push token triggers a token report on the regular executor.
 */
package com.hihonor.smartiot;

import com.google.gson.JsonObject;
import com.hihonor.push.sdk.bean.DataMessage;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.thread.ThreadPoolHelper;
import com.hihonor.smartiot.domain.dfx.Reporter;
import com.hihonor.smartiot.domain.push.PushMessageManager;
import com.hihonor.smartiot.domain.usecase.ReportPushTokenUseCase;
import com.hihonor.smartiot.libbase.agreement.PrivacyAgreementUtil;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * push message service
 */
@AndroidEntryPoint
public class PushMessageService extends Hilt_PushMessageService {

    private static final String TAG = "PushMessageService";

    private static final String KEY_NOTIFY_TYPE = "notifyType";

    private static final String KEY_TYPE = "type";

    private static final String KEY_NOTIFY_ID = "notifyID";

    private static final String NOTIFY_ID_DEVICE_CHANGED = "IOT_SCENE_DEV_CHANGED";

    private static final String NOTIFY_ID_HOME_MESSAGE = "SMART_SPACE_MESSAGE_PUSH";

    private static final String NOTIFY_ID_IOT_EVENT = "IOT_PLATFORM_EVT_MSG";

    private static final String MSG_TYPE_SCENE_EXECUTE = "sceneExecute";

    private static final String MSG_TYPE_SCENE_SYNC = "sceneSync";

    private static final String MSG_TYPE_SMART_SCENE = "sceneChange";

    private static final String MSG_TYPE_IOT_NOTIFICATION = "iotNotification";

    private static final String MSG_TYPE_DEVICE_CHANGE = "deviceChange";

    private static final String MSG_TYPE_UNKNOWN = "";

    /**
     * Maps notifyID to a message type. IOT_SCENE_DEV_CHANGED becomes deviceChange, and both
     * IOT_PLATFORM_EVT_MSG and SMART_SPACE_MESSAGE_PUSH become iotNotification. A missing or
     * unmatched id gives the empty unknown type.
     */
    public final String getMessageTypeByNotifyId(JsonObject jsonObject) {
        String notifyType = GsonUtil.getString(jsonObject, KEY_NOTIFY_ID);
        if (notifyType == null) {
            return MSG_TYPE_UNKNOWN;
        }
        switch (notifyType) {
            case NOTIFY_ID_DEVICE_CHANGED:
                return MSG_TYPE_DEVICE_CHANGE;
            case NOTIFY_ID_IOT_EVENT:
            case NOTIFY_ID_HOME_MESSAGE:
                return MSG_TYPE_IOT_NOTIFICATION;
            default:
                return MSG_TYPE_UNKNOWN;
        }
    }

    /**
     * Both sceneExecute and sceneSync collapse to sceneChange. Any other or missing type field
     * returns the empty unknown type.
     */
    public final String getSceneMessageType(JsonObject jsonObject) {
        String messageType = GsonUtil.getString(jsonObject, KEY_TYPE);
        if (messageType == null) {
            return MSG_TYPE_UNKNOWN;
        }
        if (messageType.equals(MSG_TYPE_SCENE_EXECUTE) || messageType.equals(MSG_TYPE_SCENE_SYNC)) {
            return MSG_TYPE_SMART_SCENE;
        }

        return MSG_TYPE_UNKNOWN;
    }

    /**
     * The presence of the notifyType key picks the scheme, but its value is never read. For
     * example, {"notifyType":"x","notifyID":"IOT_PLATFORM_EVT_MSG"} gives iotNotification, and
     * {"type":"sceneSync"} gives sceneChange.
     */
    public final String resolveMessageType(String content) {
        JsonObject contentObject = GsonUtil.jsonToJsonObject(content);
        if (GsonUtil.hasKey(contentObject, KEY_NOTIFY_TYPE)) {
            return getMessageTypeByNotifyId(contentObject);
        }
        return getSceneMessageType(contentObject);
    }

    @Override
    public void onMessageReceived(DataMessage dataMessage) {
        super.onMessageReceived(dataMessage);
        if (dataMessage == null || dataMessage.getData() == null) {
            LogUtil.error(TAG, "onMessageReceived, dataMessage is null");
            return;
        }
        // Messages that arrive before the assistant agreement is accepted are discarded, not
        // queued, so they are lost.
        if (!PrivacyAgreementUtil.isYoyoAssistantAgreed()) {
            LogUtil.warn(TAG, "onMessageReceived, not agree yoyo assistant");
            return;
        }
        LogUtil.debug(TAG, "onMessageReceived, content=" + dataMessage.getData());
        // This hands the work to the scheduled executor so that JSON parsing and dispatch do not
        // block the push callback.
        ThreadPoolHelper.getInstance().getScheduledExecutor().submit(() -> processReceivedMessage(dataMessage));
    }

    private void processReceivedMessage(DataMessage dataMessage) {
        Reporter.reportOnceAsync("6");
        JsonObject contentObject = GsonUtil.jsonToJsonObject(dataMessage.getData());
        String type = resolveMessageType(dataMessage.getData());
        LogUtil.info(TAG, "onMessageReceived, msgId=" + dataMessage.getMsgId() + " type=" + type);

        // An unknown type is still dispatched, as an empty string, together with the parsed
        // payload, so PushMessageManager decides what to do with unrecognised messages.
        PushMessageManager.getInstance().dispatch(type, contentObject);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The new token value is not passed on. reportPushToken takes no arguments and relies on
        // ReportPushTokenUseCase to obtain and report the token.
        ThreadPoolHelper.getInstance().getExecutor().submit(PushMessageService::reportPushToken);
    }

    /**
     * 上报token
     */
    public static void reportPushToken() {
        new ReportPushTokenUseCase().execute(false);
    }
}
