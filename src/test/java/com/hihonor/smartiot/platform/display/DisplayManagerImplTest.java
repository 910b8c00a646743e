/*
 * Gets DisplayManager from TestMyApplication's Hilt AppEntryPoint and registers the inner
 * broadcast receiver for DISPLAY_NOTIFICATION. Cards are first saved through cardCacheManager by
 * cache, which returns the slot id later given as the weight id. show runs display on a worker
 * thread, then deliver idles the main looper and drains the receiver's executor, so results can be
 * asserted right away. The application's suggestions, assistantBusiness and cloud objects, and
 * InteractionDisplayManager's static shown map, hold state between calls.
 */
package com.hihonor.smartiot.platform.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.smartiot.SmartIotInnerBroadcastReceiver;
import com.hihonor.smartiot.TestMyApplication;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.display.DisplayManager;
import com.hihonor.smartiot.domain.display.DisplayParams;
import com.hihonor.smartiot.domain.display.entity.CardContent;

import dagger.hilt.android.EntryPointAccessors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The display pipeline by card kind: a notification card travels the local broadcast to the inner
 * receiver and is posted, a capsule goes to the interaction display, removeDisplay takes each away,
 * a suggestion is fed back to the suggestion platform, a float ball with its icon from the content
 * server reaches the platform-signed assistant and no unsigned one;
 * the main switch and child mode hold cards back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMyApplication.class)
public class DisplayManagerImplTest {
    /**
     * A card template: cache replaces ID and TYPE, and the notification block gives the posted
     * title and content.
     */
    private static final String CARD = "{\"id\":\"ID\",\"type\":\"TYPE\",\"subType\":\"deviceAlarm\","
        + "\"level\":\"normal\",\"notification\":{\"title\":\"Door open\",\"content\":\"Front door\"},"
        + "\"widgetS\":{\"title\":\"Door open\"},\"widgetM\":{\"title\":\"Door open\"}}";

    private TestMyApplication app;

    private DisplayManager displayManager;

    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = (TestMyApplication) RuntimeEnvironment.getApplication();
        // Hilt hands out the components from the application's graph, the same one cache and the
        // capsule test use.
        AppEntryPoint entryPoint = EntryPointAccessors.fromApplication(app, AppEntryPoint.class);
        displayManager = entryPoint.displayManager();
        // As MyApplication.onCreate does.
        LocalBroadcastManager.getInstance(app).registerReceiver(new SmartIotInnerBroadcastReceiver(),
            new IntentFilter("com.hihonor.smartiot.action.DISPLAY_NOTIFICATION"));
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void notificationCardsArePostedAndRemovedAndAnUncachedSlotShowsNothing() throws Exception {
        String slot = cache("card-1", "iotNotification");

        show(params("iotNotification", "card-1", slot));
        // Notifications are posted under the hash code of the card id.
        assertNotNull(notifications.getNotification("card-1".hashCode()));

        // Slot "1040200099" has no cached card, so nothing more is posted and the count stays 1.
        show(params("iotNotification", "card-2", "1040200099"));
        assertEquals(1, notifications.size());

        // Removal names the same card id and slot as the display.
        DisplayParams remove = params("iotNotification", "card-1", slot);
        run(() -> {
            displayManager.removeDisplay(remove);
            return null;
        });
        // Removal also travels the local broadcast, so it needs the same delivery step as show.
        deliver();
        assertNull(notifications.getNotification("card-1".hashCode()));
    }

    @Test
    public void mainSwitchOffOrChildModeWithAPromotionShowsNothing() throws Exception {
        String promotion = cache("promo-1", "iotPromotion");
        // Child mode on holds back the promotion card.
        Settings.Secure.putInt(app.getContentResolver(), "childmode_status", 1);
        show(params("iotPromotion", "promo-1", promotion));
        assertEquals(0, notifications.size());

        Settings.Secure.putInt(app.getContentResolver(), "childmode_status", 0);
        String slot = cache("card-3", "iotNotification");
        Bundle off = new Bundle();
        off.putBoolean("state", false);
        // Turns off the main switch for the iotNotification type through the assistant
        // switch-state provider, after child mode has been turned off again.
        app.getContentResolver().call(Uri.parse("content://com.hihonor.assistant.switchstate"),
            "setSwitchState", "iotNotification", off);
        show(params("iotNotification", "card-3", slot));
        assertEquals(0, notifications.size());
    }

    @Test
    public void aCapsuleIsShownUnderItsInstanceAndTakenDownButSuggestLevelsAreNot() throws Exception {
        String slot = cache("card-4", "iotNotification");
        // The shown map is static and outlives tests, so sizes are compared with this starting
        // count.
        int before = InteractionDisplayManager.getShown().size();
        // Intention level "L14" is a suggest level and must add no capsule.
        DisplayParams suggestLevel = new DisplayParams("iotNotification", "card-4");
        suggestLevel.setDynamicNotificationParams(new DisplayParams.DynamicNotificationParams.Builder()
            .setWidgetId(slot).setIntentionLevel("L14").build());
        show(suggestLevel);
        assertEquals(before, InteractionDisplayManager.getShown().size());

        // Intention level "5" shows a capsule, recorded with degree level "L5".
        DisplayParams capsule = new DisplayParams("iotNotification", "card-4");
        capsule.setDynamicNotificationParams(new DisplayParams.DynamicNotificationParams.Builder()
            .setWidgetId(slot).setIntentionLevel("5").build());
        show(capsule);
        // The capsule's instance id is read back from the cached card.
        String instanceId = run(() -> EntryPointAccessors.fromApplication(app, AppEntryPoint.class)
            .cardCacheManager().getCardContentById("card-4")).getCapsule().getInstanceId();
        assertEquals("L5", InteractionDisplayManager.getShown().get(instanceId).getDegreeLevel());

        // Empty type and id: only the instance id identifies the capsule to remove.
        DisplayParams remove = new DisplayParams("", "");
        remove.setDynamicNotificationParams(new DisplayParams.DynamicNotificationParams.Builder()
            .setInstanceId(instanceId).build());
        run(() -> {
            displayManager.removeDisplay(remove);
            return null;
        });
        assertEquals(before, InteractionDisplayManager.getShown().size());
    }

    @Test
    public void aSuggestionIsFedBackToThePlatformAsShownThenWithItsOwnStatus() throws Exception {
        DisplayParams params = new DisplayParams("iotNotification", "card-5");
        params.setSuggestionParams(new DisplayParams.SuggestionParams.Builder()
            .setWidgetId("1040200024").setStatus("00").setValidTime(60_000L).build());
        show(params);

        // Feedback arrives on other threads, so the loop polls every 20 ms for up to 30 s until
        // two entries exist.
        long end = System.currentTimeMillis() + 30_000;
        while (app.suggestions.getFeedback().size() < 2) {
            assertTrue("no feedback", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // Shown ("01", ending at once), then its own status, valid for its time.
        assertEquals(Arrays.asList("1040200024 01 0", "1040200024 00 60000"), app.suggestions.getFeedback());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFloatBallReachesOnlyAPlatformSignedAssistantWithItsServedIcon() throws Exception {
        // The icon URL points at the test content server held by app.cloud.
        DisplayParams params = new DisplayParams("iotNotification", "card-6");
        params.setFlatBallParams(new DisplayParams.FlatBallParams.Builder().setBusiness("smartIot")
            .setBusinessId("card-6").setTitle("Door open").setSubtitle("Front door")
            .setIcon(app.cloud.getBaseUrl() + "SmartIoT/card/icon.png").build());
        show(params);
        Bundle ball = app.assistantBusiness.getFloatBalls().get("card-6");
        assertEquals(Collections.singletonList("Door open"), ball.getStringArrayList("titles"));
        byte[] icon = Base64.decode(ball.getString("iconBitmap"), Base64.DEFAULT);
        // NATIVE graphics mode lets BitmapFactory decode the real 16-pixel-wide icon sent as
        // Base64 in "iconBitmap".
        assertEquals(16, BitmapFactory.decodeByteArray(icon, 0, icon.length).getWidth());

        // Installs an assistant package with no platform signature; card-7 is then shown while it
        // is installed and must not reach assistantBusiness.
        PackageInfo assistant = new PackageInfo();
        assistant.packageName = "com.hihonor.assistant";
        assistant.applicationInfo = new ApplicationInfo();
        assistant.applicationInfo.packageName = assistant.packageName;
        shadowOf(app.getPackageManager()).installPackage(assistant);
        DisplayParams unsigned = new DisplayParams("iotNotification", "card-7");
        unsigned.setFlatBallParams(new DisplayParams.FlatBallParams.Builder().setBusiness("smartIot")
            .setBusinessId("card-7").setTitle("Door open").build());
        show(unsigned);
        assertEquals(Collections.singleton("card-6"), app.assistantBusiness.getFloatBalls().keySet());
    }

    /**
     * Fills the template with the id and type, saves the card on a worker thread and returns the
     * slot id from saveCard.
     */
    private String cache(String id, String type) throws Exception {
        CardContent card = GsonUtil.jsonToBean(CARD.replace("ID", id).replace("TYPE", type), CardContent.class);
        return run(() -> EntryPointAccessors.fromApplication(app, AppEntryPoint.class).cardCacheManager()
            .saveCard(card, type));
    }

    /**
     * Builds params whose NotificationParams carry the card id and the slot as the weight id.
     */
    private static DisplayParams params(String type, String id, String weightId) {
        DisplayParams params = new DisplayParams(type, id);
        DisplayParams.NotificationParams notification = new DisplayParams.NotificationParams();
        notification.setId(id);
        notification.setWeightId(weightId);
        params.setNotificationParams(notification);
        return params;
    }

    /**
     * Runs display off the main thread and then delivers the broadcast it may have sent.
     */
    private void show(DisplayParams params) throws Exception {
        run(() -> {
            displayManager.display(params);
            return null;
        });
        deliver();
    }

    /** The local broadcast goes out on the main looper; the receiver then hands it to its thread. */
    private static void deliver() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        SmartIotInnerBroadcastReceiver.singleThreadExecutor.submit(() -> { }).get(30, TimeUnit.SECONDS);
    }

    /**
     * Each call gets its own new single-thread executor and waits at most 30 s.
     */
    private static <T> T run(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get(30, TimeUnit.SECONDS);
    }
}
