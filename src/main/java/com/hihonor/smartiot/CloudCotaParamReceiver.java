/*
 * Receives the config-updated broadcast and passes the directory from its cfgDir extra to
 * CloudCotaCopy.copyCloudCotaParam. A null intent or action, any other action, or a missing cfgDir
 * copies nothing.
 */
package com.hihonor.smartiot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.libbase.cloudcota.CloudCotaCopy;

/**
 * The CloudCotaParamReceiver
 */
public class CloudCotaParamReceiver extends BroadcastReceiver {
    private static final String TAG = "CloudCotaParamReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            LogUtil.error(TAG, "onReceive, intent or action is null");
            return;
        }

        LogUtil.info(TAG, "onReceive");

        // Only this action is acted on; any other action falls through, and the receiver returns
        // without logging an error.
        if ("hihonor.android.hnouc.intent.action.CFG_UPDATED".equals(intent.getAction())) {
            String updateDir = intent.getStringExtra("cfgDir");
            if (updateDir == null) {
                LogUtil.error(TAG, "cfgDir is null");
                return;
            }

            CloudCotaCopy.copyCloudCotaParam(updateDir);
        }
    }
}
