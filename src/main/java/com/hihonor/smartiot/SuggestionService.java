/*
 * Receives Messenger messages from other apps, checks which package sent each one, and routes it
 * by its what code. Code 1 turns a JSON card trigger into a trigger for TriggerManager, with a
 * type cut from its businessId. Code 2 parses card feedback JSON and runs it on a pool thread, but
 * only once the assistant agreement is accepted. Code 1010 turns a switch key and status from the
 * message's data bundle into a trigger. Messages are handled one at a time on the handler built in
 * the constructor. Slow work is handed to the thread pool or to TriggerManager.
 */
package com.hihonor.smartiot;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.apppackage.PackageUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.thread.ThreadPoolHelper;
import com.hihonor.smartiot.domain.dfx.Reporter;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerManager;
import com.hihonor.smartiot.domain.usecase.CardFeedbackHandleUseCase;
import com.hihonor.smartiot.libbase.agreement.PrivacyAgreementUtil;

import java.util.Map;

public class SuggestionService extends Service {

    /**
     * One messenger, and so one handler, serves every bound client.
     */
    public final Messenger messenger;

    public SuggestionService() {
        // Handler(Callback) attaches to the looper of the thread that constructs the service, so
        // handleIncomingMessage runs on that thread, one message at a time.
        messenger = new Messenger(new Handler(this::handleIncomingMessage));
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.info("SuggestionService", "onBind");
        Reporter.reportOnceAsync("8");
        return messenger.getBinder();
    }

    private boolean handleIncomingMessage(Message msg) {
        LogUtil.info("SuggestionService", "handleMessage, msg.what=" + msg.what);
        // The caller is identified from the sendingUid on the message, not from anything inside
        // its payload. That name must equal the package from BaseUtil.getPackageName2 or be
        // accepted by PackageUtil.isSupportApp.
        String packageName = BaseUtil.getContext().getPackageManager().getNameForUid(msg.sendingUid);
        if (!TextUtils.equals(BaseUtil.getPackageName2(), packageName) && !PackageUtil.isSupportApp(packageName)) {
            LogUtil.info("SuggestionService", "bind fail:" + packageName);
            // Returning true marks a rejected message as handled, so the Handler takes no further
            // action on it.
            return true;
        }
        switch (msg.what) {
            case 1:
                // 卡片触发
                dealSuggestMessage(msg);
                break;
            case 2:
                // 卡片意图回流
                dealCardFeedbackMessage(msg);
                break;
            case 1010:
                // 总开关
                dealSwitchMessage(msg);
                break;
            // Any other what code is only logged at debug level and otherwise ignored.
            default:
                LogUtil.debug("SuggestionService", "msg.what not found");
                break;
        }
        return true;
    }

    public final void dealCardFeedbackMessage(Message msg) {
        // 卡片意图回流
        if (!(msg.obj instanceof Bundle)) {
            LogUtil.error("SuggestionService", "dealCardFeedbackMessage, object is not Bundle");
            return;
        }
        Bundle dataBundle = (Bundle) msg.obj;
        String json = dataBundle.getString("resultMsg");
        LogUtil.debug("SuggestionService", "dealSuggestMessage json=", json);
        Map<String, Object> map = GsonUtil.jsonToType
                (json, new TypeToken<Map<String, Object>>() {
                }.getType());
        // A null result from GsonUtil ends processing before the agreement check and before
        // anything is scheduled.
        if (map == null) {
            LogUtil.info("SuggestionService", "dealCardFeedbackMessage, map is null");
            return;
        }
        // Feedback that arrives before the agreement is accepted is dropped, not kept for later.
        if (!PrivacyAgreementUtil.isYoyoAssistantAgreed()) {
            LogUtil.warn("SuggestionService", "dealCardFeedbackMessage, not agree yoyo assistant");
            return;
        }
        // 直接进行任务执行
        ThreadPoolHelper.getInstance().getExecutor().execute(() -> handleCardFeedback(map));
    }

    /**
     * Holds no state. Each feedback builds a fresh use case and passes it the parsed map
     * re-encoded as a JsonObject.
     */
    public static void handleCardFeedback(Map<String, Object> map) {
        CardFeedbackHandleUseCase useCase = new CardFeedbackHandleUseCase();
        useCase.execute(GsonUtil.toJsonObject(map));
    }

    public final void dealSuggestMessage(Message msg) {
        if (!(msg.obj instanceof Bundle)) {
            LogUtil.error("SuggestionService", "dealSuggestMessage, object is not Bundle");
            return;
        }
        Bundle dataBundle = (Bundle) msg.obj;
        String json = dataBundle.getString("resultMsg");
        LogUtil.debug("SuggestionService", "dealSuggestMessage json=", json);
        Map<String, Object> map = GsonUtil.jsonToType
                (json, new TypeToken<Map<String, Object>>() {
                }.getType());
        if (map == null) {
            LogUtil.info("SuggestionService", "dealSuggestMessage, map is null");
            return;
        }
        Object taskIdObject = map.get("businessId");
        // A businessId that is missing or not a String ends processing without any log.
        if (!(taskIdObject instanceof String)) {
            return;
        }
        String taskId = (String) taskIdObject;
        int firstIndex = taskId.indexOf("_");
        // A value of 1 or less rejects an id with no underscore (-1), one that starts with an
        // underscore (0), or one with a single-character prefix (1). Example: "light_42" gives
        // index 5 and type "light", while "a_1" gives index 1 and is dropped.
        if (firstIndex <= 1) {
            return;
        }
        // 获取taskId前面的type
        String type = taskId.substring(0, firstIndex);
        LogUtil.info("SuggestionService", "dealSuggestMessage businessId=", taskId + " type=" + type);
        // 将trigger放到队列中处理
        TriggerManager.getInstance().enqueueTriggerWork(type, taskId, GsonUtil.toJsonObject(map));
    }

    public final void dealSwitchMessage(Message msg) {
        // Unlike codes 1 and 2, the switch values come from the message's data bundle, not from
        // obj.
        Bundle bundle = msg.getData();
        if (bundle == null) {
            return;
        }
        String key = bundle.getString("switch_key");
        // A missing status is treated as false.
        boolean status = bundle.getBoolean("switch_status", false);
        LogUtil.info("SuggestionService", "dealSwitchMessage, ", "key=" + key, " status=", String.valueOf(status));
        // 构造总开关Trigger消息
        JsonObject params = new JsonObject();
        params.addProperty("switch_key", key);
        params.addProperty("switch_status", status);
        // 拼接taskId
        String taskId = "switchStatus_" + params.toString().hashCode();
        // 将trigger放到队列中处理
        TriggerManager.getInstance().enqueueTriggerWork("switchStatus", taskId, params);
    }
}
