/*
 * Watches the account-change awareness fence, and on each callback clears local data when the
 * payload reports the user as logged out. getFenceParams registers one "UserAccountFence" with
 * action "accountChange" under the trigger key. publishTrigger logs the payload and reads the
 * login flag via isLoggedIn. It never dispatches an event, so the dispatcher argument is ignored.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.scenes.trigger.IEventDispatcher;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;
import com.hihonor.smartiot.domain.usecase.ClearLocalDataUseCase;

import java.util.Collections;
import java.util.List;

/**
 * 账号登录触发器
 */
public class HonorAccountTrigger extends AbstractAwarenessFenceTrigger {

    private static final String TAG = "HonorAccountTrigger";

    @Override
    public void publishTrigger(String key, JsonObject json, IEventDispatcher eventDispatcher) {
        LogUtil.info(TAG, "handleTrigger, info=" + GsonUtil.beanToJson(json));

        // ClearLocalDataUseCase is run with argument 1 here, while the switch-off path in
        // SwitchStatusTrigger uses 0.
        if (!isLoggedIn(json)) {
            // 登出时清除本地数据
            (new ClearLocalDataUseCase()).execute(1);
        }
    }

    @Override
    public List getFenceParams(TriggerParam param) {
        String triggerKey = getTriggerKey(param);
        Bundle bundle = new Bundle();
        bundle.putString("action", "accountChange");
        // The list holds one fence, built with null for both trailing arguments.
        return Collections.singletonList(
                AwarenessFence.build(triggerKey, "UserAccountFence", bundle, null,
                        null));
    }

    public final boolean isLoggedIn(JsonObject json) {
        // The flag sits at state.extras.mMap.isLogin, the nested form the fence payload uses for
        // its extras bundle.
        JsonObject stateJson = GsonUtil.getJsonObject(json, "state");
        JsonObject extrasJson = GsonUtil.getJsonObject(stateJson, "extras");
        JsonObject mapJson = GsonUtil.getJsonObject(extrasJson, "mMap");
        return GsonUtil.getBoolean(mapJson, "isLogin");
    }
}
