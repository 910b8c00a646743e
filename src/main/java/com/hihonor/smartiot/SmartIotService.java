/*
 * Runs a started service that puts itself in the foreground: every start command registers a
 * low-importance notification channel, builds an ongoing notification on it and passes that to
 * startForeground. Creation and destruction are logged, and creation also calls Reporter once.
 * Binding is refused, because onBind returns null.
 */
package com.hihonor.smartiot;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.dfx.Reporter;

public class SmartIotService extends Service {

    @Override
    public void onCreate() {
        LogUtil.info("SmartIotService", "onCreate");
        Reporter.reportOnceAsync("SmartIotService");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs on every start command, not only the first. Registering a channel id that
        // already exists does not create a second channel.
        startForegroundNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    public final void startForegroundNotification() {
        String channelName = "smartiotChannel";
        String notificationChannelId = "smartiot";
        NotificationChannel channel =
                new NotificationChannel(notificationChannelId, channelName, NotificationManager.IMPORTANCE_LOW);
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Without a NotificationManager the channel cannot be registered, so the method returns
        // before startForeground. Posting a notification on an unregistered channel is never
        // attempted.
        if (manager == null) {
            LogUtil.error("SmartIotService", "startForeground, startForeground is null");
            return;
        }
        manager.createNotificationChannel(channel);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, notificationChannelId);
        builder.setAutoCancel(true)
                .setOngoing(true)
                .setShowWhen(false)
                .setSmallIcon(R.drawable.ic_hw_siri);
        // The id is fixed, so repeated start commands replace the one foreground notification
        // instead of adding more.
        final int notifyId = 300;
        startForeground(notifyId, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients that try to bind get no interface from this service.
        return null;
    }

    @Override
    public void onDestroy() {
        LogUtil.info("SmartIotService", "onDestroy");
        super.onDestroy();
    }
}
