/*
 * Reacts to settings-switch changes. The "yoyoService" switch gets special handling first: its
 * state is stored, and when off local data is cleared and processing stops. When on, the
 * application init worker is re-enqueued before continuing. Every other case then dispatches a
 * "switchStatus" event with the payload and passes the payload to HandleSwitchStatusUseCase.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import android.text.TextUtils;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.scenes.entity.EventData;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;
import com.hihonor.smartiot.domain.scenes.trigger.ITrigger;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;
import com.hihonor.smartiot.domain.usecase.ClearLocalDataUseCase;
import com.hihonor.smartiot.domain.usecase.HandleSwitchStatusUseCase;
import com.hihonor.smartiot.domain.worker.ApplicationInitWorker;
import com.hihonor.smartiot.libbase.agreement.PrivacyAgreementUtil;

/**
 * 开关改变触发器
 */
public class SwitchStatusTrigger implements ITrigger {

    public static final String TAG = "SwitchStatusTrigger";

    @Override
    public boolean subscribe(TriggerParam param) {
        return true;
    }

    @Override
    public String getTriggerKey(TriggerParam param) {
        return param.getId();
    }

    @Override
    public boolean unsubscribe(TriggerParam param) {
        return true;
    }

    @Override
    public void publishTrigger(String key, JsonObject object, IEventDispatcher eventDispatcher) {
        // Both values come from the payload: switch_key names the switch and switch_status holds
        // its new state.
        String switchKey = GsonUtil.getString(object, "switch_key");
        boolean switchStatus = GsonUtil.getBoolean(object, "switch_status");
        if (TextUtils.equals(switchKey, "yoyoService")) {
            // The state is written to the "notclear" preference store and also given to
            // PrivacyAgreementUtil.
            SharedPreferenceUtil.putBoolean("notclear", "yoyoService", switchStatus);
            PrivacyAgreementUtil.setAssistantState(switchStatus);
            if (!switchStatus) {
                // The early return means a switch-off sends no event and skips
                // HandleSwitchStatusUseCase.
                new ClearLocalDataUseCase().execute(0);
                LogUtil.warn(TAG, "SWITCH_YOYO_SERVICE switch is false!");
                return;
            } else {
                // 开关打开时重新执行应用初始化任务
                enqueueInitWorker();
            }
        }

        // The use case below runs whether or not a dispatcher exists.
        if (eventDispatcher != null) {
            EventData eventData = new EventData(key, "switchStatus");
            eventData.setJsonObject(object);
            eventDispatcher.dispatchEvent(eventData);
        }
        (new HandleSwitchStatusUseCase()).execute(object);
    }

    public final void enqueueInitWorker() {
        LogUtil.debug(TAG, "doInitWorker----");
        OneTimeWorkRequest initWorkRequest =
                new OneTimeWorkRequest.Builder(ApplicationInitWorker.class)
                        .build();
        // The unique name with REPLACE means a pending or running init request is cancelled and
        // swapped for this one, so repeated switch-ons do not queue duplicates.
        WorkManager.getInstance(BaseUtil.getContext())
                .beginUniqueWork("ApplicationInitWorker", ExistingWorkPolicy.REPLACE,
                        initWorkRequest)
                        .enqueue();
    }
}
