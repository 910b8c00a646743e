/*
 * Handles pushes that report a scene execution result. The trigger key is
 * "<subBusinessCode>_<status>", taken from the JSON param. Each publish dispatches a
 * "pushSceneExecute" event carrying the payload, then splits the key back apart. When the status
 * part is "0", it runs ExecuteErrorHandleUseCase for that business code. Subscribing and
 * unsubscribing do no work and report success.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.entity.EventData;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;
import com.hihonor.smartiot.domain.usecase.ExecuteErrorHandleUseCase;

/**
 * 场景执行推送触发器
 */
public class PushSceneExecuteTrigger extends PushTrigger {

    @Override
    public boolean subscribe(TriggerParam param) {
        return true;
    }

    @Override
    public String getTriggerKey(TriggerParam param) throws IllegalParamException {
        // This overrides PushTrigger's key, so the subType field is not used here.
        Param extra = GsonUtil.gsonToBean(param.getParam(), Param.class);
        if (extra == null) {
            LogUtil.error("AbstractTimeOneShotTrigger", "param is null");
            throw new IllegalParamException();
        }
        // For example, subBusinessCode "A1" and status 0 give the key "A1_0".
        return extra.getSubBusinessCode() + "_" + extra.getStatus();
    }

    @Override
    public boolean unsubscribe(TriggerParam param) {
        return true;
    }

    @Override
    public void publishTrigger(String key, JsonObject object, IEventDispatcher eventDispatcher) {
        // Unlike PushTrigger, a null payload is still dispatched.
        if (eventDispatcher != null) {
            EventData eventData = new EventData(key, "pushSceneExecute");
            eventData.setJsonObject(object);
            eventDispatcher.dispatchEvent(eventData);
        }

        // Error handling runs even when there is no dispatcher.
        handleExecuteError(key);
    }

    public final void handleExecuteError(String key) {
        if (key == null) {
            return;
        }
        // key 格式为：业务码_执行状态
        String[] values =
                key.split("_");
        // A key without an underscore, such as "A1", is logged and ignored.
        if (values.length < 2) {
            LogUtil.error("AbstractTimeOneShotTrigger", "sceneExecuteErrorHandle, " +
                    "values length < 2, key=" + key);
            return;
        }
        String subBusinessCode = values[0];

        // Only status 0 starts error handling: "A1_0" runs the use case with
        // {"subBusinessCode":"A1"}, while "A1_1" does nothing.
        if (TextUtils.equals("0", values[1])) {
            ExecuteErrorHandleUseCase useCase = new ExecuteErrorHandleUseCase();
            JsonObject json = new JsonObject();
            json.addProperty("subBusinessCode", subBusinessCode);
            useCase.execute(json);
        }
    }

    /**
     * Gson target for the trigger param; status is a primitive int.
     */
    public static class Param {
        @SerializedName(value = "subBusinessCode")
        private String subBusinessCode;

        @SerializedName(value = "status")
        private int status;

        public int getStatus() {
            return status;
        }

        public String getSubBusinessCode() {
            return subBusinessCode;
        }
    }
}
