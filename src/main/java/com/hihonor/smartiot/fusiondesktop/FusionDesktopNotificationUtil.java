/*
 * Builds the notification that FusionDesktopService shows while it runs in the foreground.
 * createRemoteViews lays out the card and wires the disconnect button to a broadcast
 * PendingIntent. It wires the card body and the touchpad button to activity jumps, whose deeplinks
 * come from device properties with a fixed home-page fallback. Both notification builders use the
 * channel "smartiot-fusion-desktop" and the ID 4678: a title-only one for when no device is known,
 * and a custom-view one that startCapsuleForeground decorates with capsule data.
 * stopCapsuleForeground removes whichever of them the service currently shows.
 */
package com.hihonor.smartiot.fusiondesktop;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.app.NotificationEx;
import com.hihonor.android.os.Build;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.fusiondesktop.framework.device.MagicLinkDevice;
import com.hihonor.smartiot.libbase.remoteview.JumpParam;
import com.hihonor.smartiot.libbase.remoteview.PendingIntentUtil;

/**
 * 键鼠手环通知帮助类
 * Helper for building fusion desktop notification contents.
 */
public class FusionDesktopNotificationUtil {

    /**
     * 创建键鼠手环断开连接广播PendingIntent，由FusionDesktopService接受处理
     */
    public static PendingIntent createDisconnectIntent() {
        // "fusionDesktop" and "disconnect" are the same values
        // FusionDesktopService.handleDisconnectIntent compares against before it posts its
        // disconnect OperateEvent.
        return PendingIntentUtil.createJumpBroadcastPendingIntent(
                "FusionDesktopJumpHandler", "fusionDesktop", "disconnect", null);
    }

    /**
     * 获取设备详情页deeplink，设备未配置时返回首页deeplink
     */
    public static String getDeviceDetailDeeplink(@Nullable MagicLinkDevice device) {
        String fallbackDeeplink = "hihonor://com.hihonor.magichome/deep_link?route_path=/HomePage/main&page_type=native";
        // A null device, or a deeplink property that is null or empty, yields the home-page
        // deeplink, so the click target is never left empty.
        if (device == null) {
            return fallbackDeeplink;
        }
        String deeplink = device.getProperty("DccFusionDesktop", "deviceDetailDeeplink");
        return !TextUtils.isEmpty(deeplink) ? deeplink : fallbackDeeplink;
    }

    /**
     * Same lookup as getDeviceDetailDeeplink, but it reads the controlPanelDeeplink key;
     * createRemoteViews uses it for the touchpad button.
     */
    public static String getControlPanelDeeplink(@Nullable MagicLinkDevice device) {
        String fallbackDeeplink = "hihonor://com.hihonor.magichome/deep_link?route_path=/HomePage/main&page_type=native";
        if (device == null) {
            return fallbackDeeplink;
        }
        String deeplink = device.getProperty("DccFusionDesktop", "controlPanelDeeplink");
        return !TextUtils.isEmpty(deeplink) ? deeplink : fallbackDeeplink;
    }

    public static void bindClickJump(int viewId, RemoteViews remoteViews, String jumpAction, String clickRemark) {
        // The request id is derived from this RemoteViews instance and the clicked view id, and keys
        // both the PendingIntent and its JumpParam.
        String requestId = String.valueOf(31 * remoteViews.hashCode() + viewId);
        // Example: a RemoteViews whose hashCode is 10, clicked on view ID 5, gives request ID
        // "315". The normal and compact views are separate instances, so the same view ID gets
        // different IDs in each. The jump opens jumpAction with ACTION_VIEW in the target package
        // and records clickRemark as the jump target.
        PendingIntent jumpPendingIntent = PendingIntentUtil.createJumpActivityPendingIntent(
                "FusionDesktopJumpHandler",
                requestId,
                "",
                new JumpParam.Builder(requestId)
                        .subBusinessCode("fusionDesktop")
                        .jumpTarget(clickRemark)
                        .action("android.intent.action.VIEW")
                        .uri(jumpAction)
                        .appPackageName("com.hihonor.magichome")
                        .minimalVersionCode("86007300")
                        .build());
        remoteViews.setOnClickPendingIntent(viewId, jumpPendingIntent);
    }

    public static RemoteViews createRemoteViews(@Nullable MagicLinkDevice device) {
        RemoteViews remoteViews =
                new RemoteViews(BaseUtil.getContext().getPackageName(), R.layout.dynamic_fusion_desktop);
        // The disconnect button sends the broadcast. The card root opens the device detail page
        // with remark "000003", and the touchpad button opens the control panel with "000002".
        remoteViews.setOnClickPendingIntent(R.id.ib_disconnect, createDisconnectIntent());
        bindClickJump(
                R.id.hncard_layout_template_root,
                remoteViews,
                getDeviceDetailDeeplink(device),
                "000003");
        bindClickJump(R.id.ib_touchpad,
                remoteViews,
                getControlPanelDeeplink(device),
                "000002");
        return remoteViews;
    }

    public static RemoteViews createCompactRemoteViews(@Nullable MagicLinkDevice device) {
        // The compact view reuses the full card with all its click bindings and only swaps the
        // disconnect button's image.
        RemoteViews remoteViews = createRemoteViews(device);
        remoteViews.setImageViewResource(R.id.ib_disconnect,
                com.hihonor.smartiot.resource.R.drawable.icsvg_hnlife_disconnect);
        return remoteViews;
    }

    /**
     * 获取键鼠手环动态消息
     * @return 键鼠手环动态消息
     */
    public static Notification createDynamicNotification(@Nullable MagicLinkDevice device) {
        Context context = BaseUtil.getContext();
        // Creating a channel whose ID already exists does not change its importance, so building
        // it on every call keeps the channel present without tracking whether it was made before.
        NotificationChannel channel =
                new NotificationChannel("smartiot-fusion-desktop", "smartiot-fusion-desktop",
                        NotificationManager.IMPORTANCE_HIGH);
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // Returns null when the system notification service is unavailable.
        if (notificationManager == null) {
            LogUtil.error("FusionDesktopNotificationUtil",
                    "getDynamicFusionDesktopNotification, startForeground is null");
            return null;
        }
        notificationManager.createNotificationChannel(channel);

        RemoteViews remoteViews = createRemoteViews(device);
        RemoteViews compactRemoteViews = createCompactRemoteViews(device);

        // The compact layout is the collapsed content and the full layout is the heads-up content.
        // Ongoing with no auto-cancel keeps it pinned. setOnlyAlertOnce stops the repeated notify
        // calls from startCapsuleForeground from alerting again. The delete intent reuses the
        // disconnect broadcast, so dismissing the notification counts as a disconnect.
        return new NotificationCompat.Builder(context, "smartiot-fusion-desktop")
            .setSmallIcon(com.hihonor.smartiot.resource.R.drawable.ic_magichome_round)
            .setCustomContentView(compactRemoteViews)
            .setAutoCancel(false)
            .setOngoing(true)
            .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
            .setCustomHeadsUpContentView(remoteViews)
            .setOnlyAlertOnce(true)
            .setDeleteIntent(createDisconnectIntent())
            .build();
    }

    /**
     * 获取键鼠手环消息
     *
     * @return 键鼠手环消息
     */
    public static Notification createFusionDesktopNotification() {
        Context context = BaseUtil.getContext();
        NotificationChannel notificationChannel =
                new NotificationChannel("smartiot-fusion-desktop", "smartiot-fusion-desktop",
                        NotificationManager.IMPORTANCE_HIGH);
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (notificationManager == null) {
            LogUtil.error("FusionDesktopNotificationUtil", "getFusionDesktopNotification, startForeground is null");
            return null;
        }
        notificationManager.createNotificationChannel(notificationChannel);

        // No custom views or click actions: only the app name as title.
        // startForegroundNotification uses it while no device is shown.
        return new NotificationCompat.Builder(context, "smartiot-fusion-desktop")
                .setSmallIcon(com.hihonor.smartiot.resource.R.drawable.ic_magichome_round)
                .setContentTitle(context.getResources().getString(com.hihonor.smartiot.resource.R.string.app_name))
                .setAutoCancel(false)
                .setOngoing(true)
                .build();
    }

    public static void attachCapsuleData(Notification notification) {
        // Capsule data is attached only when MAGIC_SDK_INT is 40 or more; below that, the
        // notification is posted without it.
        if (Build.VERSION.MAGIC_SDK_INT >= 40) {
            CapsuleData capsuleData = new CapsuleData();
            capsuleData.setStatusBarTemplate("image_text_text");
            capsuleData.setIcon("icsvg_public_smartscreen_regular", null);
            capsuleData.setMainContent(
                    new String[] { BaseUtil.getContext().getResources()
                            .getString(com.hihonor.smartiot.resource.R.string.smart_view) });
            capsuleData.setBrandColor(com.hihonor.uikit.phone.hwtextview.R.color.magic_color_text_popup_activated_dark);
            // Stored on the notification under "smart_island_capsule_data" before
            // startCapsuleForeground posts it, so the posted copy already carries the capsule.
            NotificationEx.setHnFeature(notification, "smart_island_capsule_data", capsuleData);
        }
    }

    /**
     * 在Service中startForegroundNotification
     *
     * @param service Service
     */
    public static void startForegroundNotification(Service service) {
        Notification notification = createFusionDesktopNotification();
        // Shares ID 4678 with the capsule notification, so switching between the plain and capsule
        // forms replaces one with the other rather than stacking them.
        service.startForeground(4678, notification);
    }

    /**
     * 在服务中使用胶囊通知的方式startForeground
     *
     * @param service Service
     * @param device MagicLinkDevice
     */
    public static void startCapsuleForeground(Service service, MagicLinkDevice device) {
        LogUtil.info("FusionDesktopNotificationUtil", "startForegroundWithCapsule");
        Notification notification = createDynamicNotification(device);
        // Capsule data goes on before both notify and startForeground, so both calls post the
        // decorated notification under the same ID.
        attachCapsuleData(notification);

        NotificationManager notificationManager = service.getSystemService(NotificationManager.class);
        // If the notification manager is missing, the method returns before startForeground, and
        // the service keeps whatever foreground notification it already had.
        if (notificationManager == null) {
            LogUtil.error("FusionDesktopNotificationUtil", "startForegroundWithCapsule, notificationManager is null");
            return;
        }
        notificationManager.notify(4678, notification);
        service.startForeground(4678, notification);
    }

    /**
     * 在服务中停止动态通知的前台服务
     * @param service Service
     */
    public static void stopCapsuleForeground(Service service) {
        LogUtil.info("FusionDesktopNotificationUtil", "stopForegroundWithCapsule");
        // STOP_FOREGROUND_REMOVE also removes the notification with ID 4678; the service itself
        // keeps running.
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }
}
