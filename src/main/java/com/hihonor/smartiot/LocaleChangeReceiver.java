/*
 * On any broadcast it receives, submits a push-token report to the shared thread pool. If
 * FusionDesktopService appears among the running services, it starts that service again with a
 * localeChange extra set to true. The action is not checked, and only a null context stops both
 * steps.
 */
package com.hihonor.smartiot;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.thread.ThreadPoolHelper;
import com.hihonor.smartiot.domain.usecase.ReportPushTokenUseCase;
import com.hihonor.smartiot.fusiondesktop.FusionDesktopService;

import java.util.List;
import java.util.Objects;

/**
 * The LocaleChangeReceiver
 */
public class LocaleChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "LocaleChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.info(TAG, "onReceive");
        if (context == null) {
            LogUtil.error(TAG, "onReceive, context is null");
            return;
        }

        // The token report is submitted to the pool so onReceive does not wait for it; the service
        // search runs synchronously on the receiver's thread.
        ThreadPoolHelper.getInstance().getExecutor().submit(LocaleChangeReceiver::reportPushToken);
        findFusionDesktopService(context);
    }

    public static void reportPushToken() {
        ReportPushTokenUseCase useCase = new ReportPushTokenUseCase();
        useCase.execute(false);
    }

    public static boolean isFusionDesktopService(ActivityManager.RunningServiceInfo runningServiceInfo) {
        ComponentName componentName = runningServiceInfo.service;
        // Matches by class name only, not by package.
        return TextUtils.equals(componentName.getClassName(), FusionDesktopService.class.getName());
    }

    /**
     * The found service info is not used; finding any match is enough to start the service.
     */
    private void onFusionServiceFound(Context context, ActivityManager.RunningServiceInfo runningServiceInfo) {
        startFusionDesktopService(context);
    }

    public final void startFusionDesktopService(Context context) {
        Intent intent = new Intent(context, FusionDesktopService.class);
        intent.putExtra("localeChange", true);

        context.startService(intent);
    }

    public final void findFusionDesktopService(Context context) {
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        if (activityManager == null) {
            return;
        }

        List<ActivityManager.RunningServiceInfo> serviceInfoList =
                activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceInfoList == null) {
            return;
        }

        serviceInfoList.stream()
                .filter(Objects::nonNull)
                .filter(LocaleChangeReceiver::isFusionDesktopService)
                .findFirst()
                .ifPresent(value -> onFusionServiceFound(context, value));
    }
}
