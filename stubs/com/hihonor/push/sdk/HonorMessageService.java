// Stand-in for the vendor push SDK's message service. On a phone the push channel starts this
// service and hands it data messages and new tokens; here a host delivers them by starting the
// service with an intent that carries them (extras msgId/data, or token).
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.hihonor.push.sdk.bean.DataMessage;

public abstract class HonorMessageService extends Service {
    public static final String EXTRA_MSG_ID = "msgId";

    public static final String EXTRA_DATA = "data";

    public static final String EXTRA_TOKEN = "token";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra(EXTRA_TOKEN)) {
                onNewToken(intent.getStringExtra(EXTRA_TOKEN));
            } else if (intent.hasExtra(EXTRA_DATA)) {
                onMessageReceived(new DataMessage(intent.getStringExtra(EXTRA_MSG_ID),
                        intent.getStringExtra(EXTRA_DATA)));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(DataMessage dataMessage) {
    }

    public void onNewToken(String token) {
    }
}
