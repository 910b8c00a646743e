package com.hihonor.smartiot;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.display.CardCacheManager;
import com.hihonor.smartiot.domain.display.entity.Capsule;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.display.entity.Notification;
import com.hihonor.smartiot.scenes.remoteview.ScenesFactory;

import dagger.hilt.android.EntryPointAccessors;

/**
 * Shows and removes custom notifications for display cards. onNotificationIntent sends an intent
 * whose type extra is "display" to displayCard, and any other type, null included, to stopDisplay.
 * displayCard loads the card from the CardCacheManager reached through a Hilt entry point, fills
 * in a missing capsule or notification, saves both under the card id, then builds RemoteViews and
 * posts them. The notification id is the card id's hash code, so stopDisplay cancels that
 * notification when given the same id string.
 */
public class InteractionNotificationManager {
    /**
     * Looked up when used, not when made: a host may make the receiver that owns this before the
     * app has set its context (Robolectric makes every manifest receiver at start).
     */
    public final NotificationManager getNotificationManager() {
        return (NotificationManager) BaseUtil.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public final void createNotification(int id, RemoteViews remoteViews) {
        if (remoteViews == null) {
            LogUtil.warn("InteractionNotificationFactory", "createNotification remoteViews is null");
            return;
        }
        // The channel is created on every call; creating a channel with an existing id adds no
        // second channel, so all these notifications share one channel.
        final String channelId = "SmartIot";
        NotificationChannel mChannel = new NotificationChannel(channelId,
                channelId, NotificationManager.IMPORTANCE_HIGH);

        getNotificationManager().createNotificationChannel(mChannel);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(BaseUtil.getContext(), channelId);
        notificationBuilder.setSmallIcon(2131231343);
        // The same RemoteViews serve as both the normal and the heads-up layout.
        notificationBuilder.setCustomContentView(remoteViews);
        notificationBuilder.setCustomHeadsUpContentView(remoteViews);
        LogUtil.debug("InteractionNotificationFactory", "createNotification:" + id);
        getNotificationManager().notify(id, notificationBuilder.build());
    }

    public void onNotificationIntent(Intent intent) {
        String type = intent.getStringExtra("type");
        if (TextUtils.equals(type, "display")) {
            displayCard(intent.getStringExtra("weightId"));
        } else {
            stopDisplay(intent.getStringExtra("id"));
        }
    }

    public final void displayCard(String weightId) {
        CardCacheManager cardChacheManager = EntryPointAccessors.fromApplication(
                BaseUtil.getContext(),
                AppEntryPoint.class)
                .cardCacheManager();
        CardContent cardContent = cardChacheManager.getCardContent(weightId);
        if (cardContent == null) {
            LogUtil.error("InteractionNotificationFactory", "cardContent null:" + weightId);
            return;
        }
        if (cardContent.getCapsule() == null) {
            LogUtil.warn("InteractionNotificationFactory", "create Capsule:" + weightId);
            cardContent.setCapsule(new Capsule());
        }
        if (cardContent.getNotification() == null) {
            LogUtil.warn("InteractionNotificationFactory", "create Capsule:" + weightId);
            cardContent.setNotification(new Notification());
        }
        // The capsule is tied to the card id before saving. Both save results are only logged and
        // do not stop the notification.
        cardContent.getCapsule().setInstanceId(cardContent.getId());
        int resultCapsule = cardChacheManager.saveCapsule(cardContent.getCapsule(), cardContent.getId());
        int resultNotification = cardChacheManager.saveNotification(cardContent.getNotification(),
                cardContent.getId());

        LogUtil.info("InteractionNotificationFactory", "update capsule:" + resultCapsule +
                ";" + "notification:" + resultNotification);
        RemoteViews remoteViews = ScenesFactory.createNotificationRemoteView(cardContent);
        // A card with a null id is posted under id 1; otherwise the id string's hash is used, for
        // example "abc" gives 96354.
        int id = cardContent.getId() == null ? 1 : cardContent.getId().hashCode();
        createNotification(id, remoteViews);
    }

    public final void stopDisplay(String id) {
        LogUtil.debug("InteractionNotificationFactory", "stopDisplay---", id);
        // A null or empty id returns without cancelling, so only notifications posted for a
        // non-empty card id can be removed here.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Uses the same hash code as displayCard, so the string must equal the card id used there.
        getNotificationManager().cancel(id.hashCode());
    }
}
