/*
 * Debounces device control messages through a timer trigger whose fence id is kept in shared
 * preferences. A false flag unregisters the fence stored by the previous call, subscribes a new
 * timer and stores its id. A true flag dispatches the deviceControl trigger immediately and clears
 * the stored id. Back-to-back false calls therefore replace the pending timer instead of stacking
 * timers.
 */
package com.hihonor.smartiot.domain.usecase;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.awareness.FenceManager;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerManager;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;
import com.hihonor.smartiot.domain.scenes.trigger.business.AbstractAwarenessFenceTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.TimeDelaySendDeviceControlMsgTrigger;

import dagger.hilt.android.EntryPointAccessors;

/**
 * Description: 接收设备控制信息
 */
public class DelaySendDeviceControlMsgUseCase implements UseCase<Boolean, Boolean> {
    private static final String TRIGGER_DEVICE_CONTROL_TYPE = "deviceControl";

    private static final String DELAY_SEND_DEVICE_CONTROL_MSG_KEY = "delaySendDeviceControlMsgKey";

    /**
     * A null flag throws on unboxing. The true branch always returns true, and the false branch
     * returns whether the new timer subscribed.
     */
    @Override
    public Boolean execute(Boolean flag) {
        if (flag) {
            sendDeviceControlNow();
            return true;
        } else {
            cancelDelayedSend();
            return scheduleDelayedSend();
        }
    }

    public final void sendDeviceControlNow() {
        TriggerManager.getInstance().dispatchTrigger(TRIGGER_DEVICE_CONTROL_TYPE, "", new JsonObject());
        // Storing an empty id makes the next cancelDelayedSend skip unregistering.
        saveDelayTaskId("");
    }

    public final boolean scheduleDelayedSend() {
        AbstractAwarenessFenceTrigger timeTrigger = new TimeDelaySendDeviceControlMsgTrigger();
        JsonObject offsetTimeJsonObject = new JsonObject();
        // offsetTime is 5 * 60 = 300, stored as a long in the trigger parameters.
        offsetTimeJsonObject.addProperty("offsetTime", 5 * 60L);
        TriggerParam triggerParam = new TriggerParam("timeDelaySendDeviceControlMsg",
            offsetTimeJsonObject);
        boolean subscribe = false;
        try {
            subscribe = timeTrigger.subscribe(triggerParam);
        } catch (IllegalParamException e) {
            LogUtil.error("DelaySendDeviceControlMsgUseCase", "openScheduledUpdate e=" + e);
        }
        // The id is saved only after a successful subscribe. On failure or IllegalParamException
        // the old id stays stored even though its fence was already unregistered.
        if (subscribe) {
            saveDelayTaskId(triggerParam.getId());
        }
        return subscribe;
    }

    public final void saveDelayTaskId(String id) {
        SharedPreferenceUtil.putString(DELAY_SEND_DEVICE_CONTROL_MSG_KEY, id);
    }

    /**
     * An empty stored id, either never saved or cleared by sendDeviceControlNow, means there is
     * nothing to unregister.
     */
    public final void cancelDelayedSend() {
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(),
            AppEntryPoint.class);
        FenceManager fenceManager = appEntryPoint.fenceManager();
        String id = SharedPreferenceUtil.getString(DELAY_SEND_DEVICE_CONTROL_MSG_KEY, "");
        if (!TextUtils.isEmpty(id)) {
            fenceManager.unregisterFence(id);
        }
    }
}
