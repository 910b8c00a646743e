/*
 * A WorkManager task that passes a chain of gates and then runs a fixed sequence of initialization
 * use cases. The gates run in order: privacy agreement, GrsManager init, tablet check, account
 * subscription, login check and child-account check. Each failing gate returns failure with output
 * data whose "action" is "clearLocalData" for whoever observes the work. Only when every gate
 * passes do eight use cases run in order, ending with the capability update, and the worker
 * reports success whatever they return.
 */
package com.hihonor.smartiot.domain.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.device.DeviceUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.network.GrsManager;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.usecase.LoadLocalConfigUseCase;
import com.hihonor.smartiot.domain.usecase.LoadLocalResUseCase;
import com.hihonor.smartiot.domain.usecase.ReportPushTokenUseCase;
import com.hihonor.smartiot.domain.usecase.SubscribeAccountUsrCase;
import com.hihonor.smartiot.domain.usecase.SyncAllDeviceUseCase;
import com.hihonor.smartiot.domain.usecase.SyncAllSceneUseCase;
import com.hihonor.smartiot.domain.usecase.SyncCloudConfigUseCase;
import com.hihonor.smartiot.domain.usecase.SyncCloudResUseCase;
import com.hihonor.smartiot.domain.usecase.UpdateCapabilityUseCase;
import com.hihonor.smartiot.libbase.agreement.PrivacyAgreementUtil;

import dagger.hilt.android.EntryPointAccessors;

public class ApplicationInitWorker extends Worker {
    public ApplicationInitWorker(
            @NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Each call resolves the Hilt entry point anew and asks the account domain; nothing is cached
     * between the login and child checks.
     */
    public final boolean isAccountLoggedIn() {
        return ((AppEntryPoint) EntryPointAccessors.fromApplication(BaseUtil.getContext(),
                AppEntryPoint.class)).accountDomain().hasLogin();
    }

    public final boolean isAccountChild() {
        return ((AppEntryPoint) EntryPointAccessors.fromApplication(BaseUtil.getContext(),
                AppEntryPoint.class)).accountDomain().isChildAccount();
    }

    @Override
    @NonNull
    public Result doWork() {
        LogUtil.info("ApplicationInitWorker", "doWork start");
        if (!PrivacyAgreementUtil.isAgreed()) {
            LogUtil.info("ApplicationInitWorker", "yoyo switch service is not open");
            Data output = new Data.Builder().putString("action",
                    "clearLocalData").build();
            return Result.failure(output);
        }
        // Runs only after the agreement check passes and before the tablet check, so tablets also
        // perform this init before failing.
        GrsManager.getInstance().init();

        if (DeviceUtil.isTablet()) {
            LogUtil.info("ApplicationInitWorker", "current device is pad");
            Data output = new Data.Builder().putString("action",
                    "clearLocalData").build();
            return Result.failure(output);
        }

        // 尝试订阅账号
        new SubscribeAccountUsrCase().execute("");

        if (!isAccountLoggedIn()) {
            LogUtil.info("ApplicationInitWorker", "honor account is not login");
            Data output = new Data.Builder().putString("action",
                    "clearLocalData").build();
            return Result.failure(output);
        }

        if (isAccountChild()) {
            LogUtil.info("ApplicationInitWorker", "honor account is child");
            Data output = new Data.Builder().putString("action",
                    "clearLocalData").build();
            return Result.failure(output);
        }

        // These run sequentially on the worker thread and none of their return values affect the
        // outcome; the capability update comes last, after config, device, scene and resource
        // sync.
        new ReportPushTokenUseCase().execute(Boolean.TRUE);
        new LoadLocalConfigUseCase().execute(Boolean.TRUE);
        new SyncCloudConfigUseCase().execute(Boolean.TRUE);
        new SyncAllDeviceUseCase().execute(Boolean.TRUE);
        new SyncAllSceneUseCase().execute(Boolean.TRUE);
        new LoadLocalResUseCase().execute(Boolean.TRUE);
        new SyncCloudResUseCase().execute(Boolean.TRUE);
        new UpdateCapabilityUseCase().execute(Boolean.TRUE);

        LogUtil.info("ApplicationInitWorker", "doWork end");
        return Result.success();
    }
}
