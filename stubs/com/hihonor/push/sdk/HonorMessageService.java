// Stand-in for the vendor push SDK's messaging service base. The push service of the phone
// delivers data messages and new tokens to it; on this host a caller (test or launcher) does.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.hihonor.push.sdk.bean.DataMessage;

public class HonorMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(DataMessage dataMessage) {
    }

    public void onNewToken(String token) {
    }
}
