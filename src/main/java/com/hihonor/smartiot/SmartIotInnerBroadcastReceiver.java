/*
 * Handles this app's internal broadcasts. The display-notification action goes to
 * InteractionNotificationManager on a background thread. Every other action is treated as a
 * pending-intent click. If the intent carries a jumpParam JSON, the chosen JumpHandler opens an
 * activity directly. Otherwise a fusionDesktop business type starts FusionDesktopService, and any
 * other intent runs JumpUseCase on the background thread.
 */
package com.hihonor.smartiot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.usecase.JumpUseCase;
import com.hihonor.smartiot.fusiondesktop.FusionDesktopService;
import com.hihonor.smartiot.fusiondesktop.util.FusionDesktopJumpHandler;
import com.hihonor.smartiot.libbase.remoteview.JumpHandler;
import com.hihonor.smartiot.libbase.remoteview.JumpParam;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmartIotInnerBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = SmartIotInnerBroadcastReceiver.class.getSimpleName();

    /**
     * This single static worker is shared by every receiver instance. Notification displays and
     * JumpUseCase runs are queued and executed one at a time in submission order.
     */
    public static final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    private static final String BUSINESS_TYPE_FUSION_DESKTOP = "fusionDesktop";

    /**
     * A new notification manager is created for each receiver instance, so it holds no state
     * between broadcasts unless InteractionNotificationManager keeps static state.
     */
    public final InteractionNotificationManager notificationManager = new InteractionNotificationManager();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            LogUtil.info(TAG, "onReceive, context or intent is null");
            return;
        }
        String action = intent.getAction();
        LogUtil.info(TAG, "onReceive, action=", action);
        // Only the display action leaves the main thread. Pending-intent handling below starts on
        // the broadcast thread, and only its JumpUseCase branch moves to the executor.
        if (TextUtils.equals("com.hihonor.smartiot.action.DISPLAY_NOTIFICATION", action)) {
            singleThreadExecutor.execute(() -> handleDisplayNotification(intent));
        } else {
            pendingIntentHandle(context, intent);
        }
    }

    private void handleDisplayNotification(Intent intent) {
        notificationManager.onNotificationIntent(intent);
    }

    public static void executeJump(Intent intent) {
        new JumpUseCase().execute(intent);
    }

    /**
     * A missing or unrecognised jumpHandler extra falls back to the default JumpHandler. Only the
     * exact string FusionDesktopJumpHandler selects the fusion-desktop handler.
     */
    public final JumpHandler getJumpHandler(Intent intent) {
        String handlerName = intent.getStringExtra("jumpHandler");
        if (TextUtils.isEmpty(handlerName)) {
            return JumpHandler.getInstance();
        }
        switch (handlerName) {
            case "FusionDesktopJumpHandler":
                return FusionDesktopJumpHandler.getInstance();
            default:
                return JumpHandler.getInstance();
        }
    }

    /**
     * Returns null for a missing or empty jumpParam. Otherwise it returns whatever GsonUtil
     * produces from the JSON string.
     */
    public final JumpParam getJumpParam(Intent intent) {
        String paramString = intent.getStringExtra("jumpParam");
        if (TextUtils.isEmpty(paramString)) {
            return null;
        }
        return GsonUtil.jsonToBean(paramString, JumpParam.class);
    }

    /**
     * Only businessType and eventType are copied to the service intent. Other extras on the
     * broadcast are not passed on.
     */
    public final void startingFusionDesktopService(Context context, Intent intent) {
        Intent service = new Intent(context, FusionDesktopService.class);
        String businessType = intent.getStringExtra("businessType");
        String eventType = intent.getStringExtra("eventType");
        service.putExtra("businessType", businessType);
        service.putExtra("eventType", eventType);
        context.startService(service);
    }

    public final void jump(Intent intent, JumpParam param) {
        JumpHandler jumpHandler = getJumpHandler(intent);
        jumpHandler.jumpActivity(param);
    }

    /**
     * Precedence is jumpParam, then businessType, then JumpUseCase. For example, an intent with
     * both a jumpParam and businessType=fusionDesktop only performs the jump and never starts
     * FusionDesktopService.
     */
    public final void pendingIntentHandle(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.info(TAG, "pendingIntentHandle, action=" + action);
        JumpParam jumpParam = getJumpParam(intent);
        if (jumpParam != null) {
            // This jump runs synchronously on the broadcast thread, unlike the JumpUseCase
            // fallback.
            jump(intent, jumpParam);
            return;
        }
        String businessType = intent.getStringExtra("businessType");
        if (TextUtils.equals(businessType, BUSINESS_TYPE_FUSION_DESKTOP)) {
            startingFusionDesktopService(context, intent);
        } else {
            singleThreadExecutor.execute(() -> executeJump(intent));
        }
    }
}
