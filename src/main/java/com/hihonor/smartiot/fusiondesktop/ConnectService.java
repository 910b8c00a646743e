/*
 * Bindable service that, when created, asks the system to start FusionDesktopService in the
 * foreground. Each time it is bound, it schedules MagicLinkSessionAdapter.unbindControlService to
 * run 30 seconds later on the main thread.
 */
package com.hihonor.smartiot.fusiondesktop;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.fusiondesktop.adapter.magiclink.MagicLinkSessionAdapter;

/**
 * 绑定服务：创建时以前台方式启动 FusionDesktopService，被绑定后延时释放 MagicLink 会话。
 */
public class ConnectService extends Service {
    public Handler handler;

    @Override
    public void onCreate() {
        LogUtil.info("ConnectService", "onCreate");
        super.onCreate();
        // The main looper makes the delayed release run on the main thread. onDestroy clears this
        // field, which is why onBind checks it before posting.
        handler = new Handler(Looper.getMainLooper());
        startFusionDesktopForeground();
    }

    public final void startFusionDesktopForeground() {
        Intent intent = new Intent(this, FusionDesktopService.class);
        // FusionDesktopService reads this extra in startForegroundIfNeeded and posts its plain
        // notification only while no device is set.
        intent.putExtra("isForeground", true);
        startForegroundService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.info("ConnectService", "onBind");
        if (handler != null) {
            // 30000 ms is 30 seconds. Every bind queues a new delayed release, and earlier ones
            // are not removed.
            handler.postDelayed(ConnectService::releaseMagicLinkSession, 30000);
        }
        // The plain Binder exposes no methods, so callers get nothing from it beyond the binding
        // itself.
        return new Binder();
    }

    public static void releaseMagicLinkSession() {
        MagicLinkSessionAdapter.unbindControlService();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.info("ConnectService", "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        LogUtil.info("ConnectService", "onDestroy");
        handler = null;
        super.onDestroy();
    }
}
