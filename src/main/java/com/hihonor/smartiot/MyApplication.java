package com.hihonor.smartiot;

import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.thread.ThreadPoolHelper;
import com.hihonor.smartiot.domain.dfx.Reporter;
import com.hihonor.smartiot.domain.scenes.SceneManager;
import com.hihonor.smartiot.domain.scenes.precondition.PreConditionManager;
import com.hihonor.smartiot.domain.usecase.ClearLocalDataUseCase;
import com.hihonor.smartiot.domain.worker.ApplicationInitWorker;
import com.hihonor.smartiot.fusiondesktop.dfx.FusionDesktopReporter;

import dagger.hilt.android.HiltAndroidApp;

/**
 * The MyApplication
 */
@HiltAndroidApp
public class MyApplication extends Hilt_MyApplication {
    public SmartIotInnerBroadcastReceiver mInnerBroadcastReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.info("MyApplication", "onCreate, versionName=10.0.0.7M");

        BaseUtil.setContext(getApplicationContext());

        SceneManager.getInstance().init();
        PreConditionManager.getInstance().init();

        mInnerBroadcastReceiver = new SmartIotInnerBroadcastReceiver();
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(mInnerBroadcastReceiver,
                        new IntentFilter("com.hihonor.smartiot.action.DISPLAY_NOTIFICATION"));

        // Fusion Desktop, 上报埋点
        FusionDesktopReporter.reportOnApplicationCreate();
        enqueueApplicationInit();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtil.info("MyApplication", "onTerminate");
        if (mInnerBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mInnerBroadcastReceiver);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        if (level >= TRIM_MEMORY_COMPLETE) { // 80
            Reporter.reportAsync("2");
        }
        super.onTrimMemory(level);
    }

    public final void enqueueApplicationInit() {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ApplicationInitWorker.class)
                .build();

        WorkManager workManager = WorkManager.getInstance(getApplicationContext());
        workManager.beginUniqueWork("ApplicationInitWorker", ExistingWorkPolicy.REPLACE, request)
                .enqueue();

        WorkManager.getInstance(getApplicationContext()).getWorkInfoByIdLiveData(request.getId())
                .observe(this, info -> onInitWorkInfoChanged(info));
    }

    public static void onInitWorkInfoChanged(WorkInfo workInfo) {
        if (workInfo == null) {
            return;
        }

        LogUtil.info("MyApplication", "ApplicationInitWorker, state=" + workInfo.getState());

        String action = workInfo.getOutputData().getString("action");
        if (workInfo.getState() == WorkInfo.State.FAILED
                && "clearLocalData".equals(action)) {
            ThreadPoolHelper.getInstance().getExecutor().execute(MyApplication::clearLocalData);
        }
    }

    public static void clearLocalData() {
        Reporter.reportAsync("1");
        ClearLocalDataUseCase useCase = new ClearLocalDataUseCase();
        useCase.execute(1);
    }
}
