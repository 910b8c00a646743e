/*
 * Singleton router for incoming push payloads: dispatch picks a use case from the type string and
 * returns that use case's execute result. Each dispatch builds a fresh use case, so no state is
 * shared between calls. An empty or null type, or any type other than the three handled, returns
 * false without touching the payload.
 */
package com.hihonor.smartiot.domain.push;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.usecase.PushDeviceChangeUseCase;
import com.hihonor.smartiot.domain.usecase.PushIotNotificationUseCase;
import com.hihonor.smartiot.domain.usecase.PushSceneChangeUseCase;

public class PushMessageManager {
    private PushMessageManager() {
    }

    public static PushMessageManager getInstance() {
        return PushMessageManagerHolder.getInstance();
    }

    /**
     * Type matching is exact and case-sensitive, since a String switch uses equals. The empty
     * check must come first, because a switch on a null String throws.
     */
    public boolean dispatch(String type, JsonObject jsonObject) {
        if (TextUtils.isEmpty(type)) {
            LogUtil.error("PushMessageManager", "dispatch, type is null");
            return false;
        }
        LogUtil.info("PushMessageManager", "dispatch, type=" + type);
        switch (type) {
            case "iotNotification":
                return dispatchIotNotification(jsonObject);
            case "deviceChange":
                return dispatchDeviceChange(jsonObject);
            case "sceneChange":
                return dispatchSceneChange(jsonObject);
            default:
                LogUtil.info("PushMessageManager", "dispatch, type is not support");
                break;
        }
        return false;
    }

    public final boolean dispatchDeviceChange(JsonObject jsonObject) {
        PushDeviceChangeUseCase pushDeviceChangeUseCase = new PushDeviceChangeUseCase();
        return pushDeviceChangeUseCase.execute(jsonObject);
    }

    public final boolean dispatchIotNotification(JsonObject jsonObject) {
        PushIotNotificationUseCase iotNotificationUseCase = new PushIotNotificationUseCase();
        return iotNotificationUseCase.execute(jsonObject);
    }

    public final boolean dispatchSceneChange(JsonObject jsonObject) {
        PushSceneChangeUseCase pushSceneChangeUseCase = new PushSceneChangeUseCase();
        return pushSceneChangeUseCase.execute(jsonObject);
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first initialized, which the JVM does
     * lazily and only once, even under concurrent getInstance calls.
     */
    public static class PushMessageManagerHolder {
        public static final PushMessageManager INSTANCE = new PushMessageManager();

        public static PushMessageManager getInstance() {
            return INSTANCE;
        }
    }

}
