/*
 * Turns awareness fence broadcasts into scene trigger work. onReceive first checks the caller
 * package through PackageUtil. handleFence then reads the fence and takes the key prefix before
 * the first underscore as the trigger type. In order, it reports a statistics event, lets the
 * Fusion Desktop code react to account fences, and enqueues trigger work with the type, the full
 * key and the fence as JSON.
 */
package com.hihonor.smartiot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.smartiot.common.apppackage.PackageUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.dfx.Reporter;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerManager;
import com.hihonor.smartiot.fusiondesktop.util.FusionDesktopUtil;

/**
 * The FenceBroadcastReceiver
 */
public class FenceBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "FenceBroadcastReceiver";

    public final void handleFence(Intent intent) {
        try {
            // getParcelableExtra casts the extra to AwarenessFence, so an extra of another type
            // throws ClassCastException, which is caught and logged at the end of this method.
            AwarenessFence awarenessFence = intent.getParcelableExtra("awarenee_fence");
            if (awarenessFence == null) {
                LogUtil.error(TAG, "handleFence, awarenessFence is null");
                return;
            }

            String fenceKey = awarenessFence.getKey();
            fenceKey = fenceKey == null ? "" : fenceKey;

            // A key with no underscore gives -1, and a key whose underscore is at index 0 or 1
            // also returns, so only prefixes of two or more characters go on. For example,
            // "timeRepeat_7" gives 10 and the type "timeRepeat".
            int keyLength = fenceKey.indexOf("_");
            if (keyLength <= 1) {
                return;
            }

            String triggerType = fenceKey.substring(0, keyLength);
            JsonObject fenceJson = GsonUtil.toJsonObject(awarenessFence);

            LogUtil.info(TAG, "handleFence, key=" + fenceKey + " type=" + triggerType);
            LogUtil.debug(TAG, "handleFence, awarenessFence=" + fenceJson);

            // 上报触发事件
            reportEvent(triggerType);
            // 处理Fusion Desktop场景
            handleFusionDesktopFence(triggerType, fenceJson);
            // 触发一次场景的检测
            TriggerManager.getInstance().enqueueTriggerWork(triggerType, fenceKey, fenceJson);
        } catch (ClassCastException e) {
            LogUtil.error(TAG, "handleFence, ClassCastException");
        }
    }

    public final void handleFusionDesktopFence(String triggerType, JsonObject fence) {
        if (TextUtils.equals(triggerType, "honorAccount")) {
            FusionDesktopUtil.handleAccountStatusChange(fence);
        }
    }

    /**
     * Maps trigger types to the code string given to Reporter.reportOnceAsync. Several types share
     * one code: homeLocationWifi and homeGeoLocation both give "3". Any type not listed is
     * reported unchanged.
     */
    public final void reportEvent(String triggerType) {
        if (TextUtils.isEmpty(triggerType)) {
            LogUtil.warn(TAG, "reportEvent -> return because triggerType is empty");
            return;
        }

        switch (triggerType) {
            case "timeSpecify":
            case "delayAction":
            case "timeSyncRes":
            case "timeOneShot":
            case "timeRestartProcess":
            case "timeSyncConfig":
            case "timeSyncDevice":
            case "timeRepeat":
            case "timeDelaySendDeviceControlMsg":
                triggerType = "2";
                break;
            case "GeoLocation":
                triggerType = "12";
                break;
            case "honorAccount":
                triggerType = "11";
                break;
            case "homeLocation":
            case "homeLocationWifi":
            case "homeGeoLocation":
                triggerType = "3";
                break;
            case "companyLocation":
            case "getOffWorkTime":
                triggerType = "4";
                break;
            case "sleepTime":
            case "getFallAsleepTime":
            case "fallAsleepTime":
                triggerType = "5";
                break;
            case "appInstall":
                triggerType = "1";
                break;
            default:
                break;
        }

        Reporter.reportOnceAsync(triggerType);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The package check runs before the null-intent check, so a broadcast that fails it is
        // dropped whatever it carries.
        if (!PackageUtil.isSupportApp("com.hihonor.awareness")) {
            LogUtil.error(TAG, "the caller is not awareness");
            return;
        }
        if (intent == null) {
            LogUtil.info(TAG, "onReceive, intent is null");
            return;
        }
        LogUtil.info(TAG, "onReceive action=" + intent.getAction());
        handleFence(intent);
    }
}
