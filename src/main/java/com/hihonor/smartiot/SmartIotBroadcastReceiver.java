/*
 * Handles the pre-boot broadcast. It copies cloud COTA parameters under the smartiot/ prefix and
 * records a one-time report event. Every other action is logged and ignored.
 */
package com.hihonor.smartiot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.dfx.Reporter;
import com.hihonor.smartiot.libbase.cloudcota.CloudCotaCopy;

/**
 *  广播接收器
 */
public class SmartIotBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "SmartIotBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent with no action, or an empty one, is treated the same as a null intent.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            LogUtil.info(TAG, "onReceive, intent is null");
            return;
        }
        String action = intent.getAction();
        LogUtil.debug(TAG, "handleReceiver---", action);
        if (TextUtils.equals(Intent.ACTION_PRE_BOOT_COMPLETED, action)) {
            LogUtil.info(TAG, "onReceive, intent is PRE_BOOT_COMPLETED");
            // The copy runs before the report call, on the thread delivering the broadcast.
            CloudCotaCopy.copyCloudCotaParam("smartiot/");
            Reporter.reportOnceAsync("7");
        }
    }
}
