/*
 * Caches a card through the app's Hilt entry point, then hands SmartIotInnerBroadcastReceiver a
 * display intent naming the cached widget slot and a stop intent naming the card's id. The
 * receiver does its work on its own static single-thread executor, so each onReceive is followed
 * by drain() before anything is checked. The notification is looked up by the card id's hashCode,
 * and the "SmartIot" channel must exist once something is shown.
 */
package com.hihonor.smartiot;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.display.entity.CardContent;

import dagger.hilt.android.EntryPointAccessors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The display pipeline's notification: DISPLAY_NOTIFICATION shows the card cached for a widget
 * slot on channel "SmartIot"; any other type takes the notification away again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMyApplication.class)
public class SmartIotInnerBroadcastReceiverTest {
    /**
     * The id "card-7" keys both the stop intent and the notification id; the type is passed to
     * saveCard alongside the card.
     */
    private static final String CARD = "{\"id\":\"card-7\",\"type\":\"iotNotification\",\"subType\":\"deviceAlarm\","
        + "\"level\":\"normal\",\"notification\":{\"title\":\"Door open\",\"content\":\"Front door\"},"
        + "\"widgetS\":{\"title\":\"Door open\"},\"widgetM\":{\"title\":\"Door open\"}}";

    @Test
    public void displayShowsTheCachedCardAndStopTakesItAway() throws Exception {
        TestMyApplication app = (TestMyApplication) RuntimeEnvironment.getApplication();
        CardContent card = GsonUtil.jsonToBean(CARD, CardContent.class);
        // saveCard runs on a worker thread with a 30-second limit and returns the widget id that
        // the display intent then names.
        String widgetId = Executors.newSingleThreadExecutor().submit(() ->
            EntryPointAccessors.fromApplication(app, AppEntryPoint.class).cardCacheManager()
                .saveCard(card, card.getType())).get(30, TimeUnit.SECONDS);
        ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        SmartIotInnerBroadcastReceiver receiver = new SmartIotInnerBroadcastReceiver();

        // The widget id from saveCard travels in the "weightId" extra with type "display".
        receiver.onReceive(app, new Intent("com.hihonor.smartiot.action.DISPLAY_NOTIFICATION")
            .putExtra("type", "display").putExtra("weightId", widgetId));
        drain();
        // Notification ids are the card id's hashCode, so "card-7".hashCode() finds it.
        assertNotNull(notifications.getNotification("card-7".hashCode()));
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
            .getNotificationChannel("SmartIot"));

        // Stop names the card by its id rather than by the widget slot.
        receiver.onReceive(app, new Intent("com.hihonor.smartiot.action.DISPLAY_NOTIFICATION")
            .putExtra("type", "stop").putExtra("id", "card-7"));
        drain();
        assertNull(notifications.getNotification("card-7".hashCode()));
    }

    /** Waits for the receiver's single display thread to finish what was handed to it. */
    private static void drain() throws Exception {
        // The executor runs tasks one at a time in order, so once this empty task finishes, every
        // task handed over before it has finished too.
        SmartIotInnerBroadcastReceiver.singleThreadExecutor.submit(() -> { }).get(30, TimeUnit.SECONDS);
    }
}
